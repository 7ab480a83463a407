package com.dorrerel.utils;

/**
 * Wraps a tracker that may be null. Each call is silently dropped when it is null, so callers need
 * no checks.
 */
public class GaTrackerHelper implements GATrackerInterface {

	
	GATrackerInterface gainteface;
	
	
	
	public GaTrackerHelper(GATrackerInterface gainteface) {
		this.gainteface = gainteface;
	}

	@Override
	public void sendView(String nameScreen) {
		if(!isNull()) {
			gainteface.sendView(nameScreen);
		}
	}

	private boolean isNull() {
		return gainteface == null;
	}

	@Override
	public void sendTime(String category, long time, String name, String label) {
		if(!isNull()) {
			gainteface.sendTime(category, time, name, label);
		}
	}

	@Override
	public void sendEvent(String category, String action, String label, long value) {
		if(!isNull()) {
			gainteface.sendEvent(category, action, label, value);
		}
	}

}
