/*
 * Wraps another GATrackerInterface and forwards each of the three calls to it only when it is
 * non-null, so callers can report analytics without checking whether a tracker was supplied.
 */
package com.dorrerel.utils;

public class GaTrackerHelper implements GATrackerInterface {

	
	GATrackerInterface gaInterface;
	
	
	
	public GaTrackerHelper(GATrackerInterface gaInterface) {
		this.gaInterface = gaInterface;
	}

	@Override
	public void sendView(String nameScreen) {
		if(!isNull()) {
			gaInterface.sendView(nameScreen);
		}
	}

	private boolean isNull() {
		return gaInterface == null;
	}

	@Override
	public void sendTime(String category, long time, String name, String label) {
		if(!isNull()) {
			gaInterface.sendTime(category, time, name, label);
		}
	}

	@Override
	public void sendEvent(String category, String action, String label, long value) {
		if(!isNull()) {
			gaInterface.sendEvent(category, action, label, value);
		}
	}

}
