/*
 * Contract for reporting screen views, timings and events to an analytics tracker.
 */
package com.dorrerel.utils;

public interface GATrackerInterface {

	void sendView(String nameScreen);
	
	void sendTime(String category, long time, String name, String label);
	
	void sendEvent(String category, String action, String label, long value);
	
}
