/*
 * Stand-in for Google Analytics v2 for Android (not served by any registry): each hit is written
 * to the Android log under the tag "GAV2" instead of being sent.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
	static final String TAG = "GAV2";

	static void log(String hit) {
		Log.i(TAG, hit);
	}

	public void sendView(String appScreen) {
		log("view " + appScreen);
	}

	public void sendTiming(String category, long intervalInMilliseconds, String name, String label) {
		log("timing " + category + " " + intervalInMilliseconds + " " + name + " " + label);
	}

	public void sendEvent(String category, String action, String label, Long value) {
		log("event " + category + " " + action + " " + label + " " + value);
	}

	public void sendTransaction(Transaction transaction) {
		log("transaction " + transaction);
	}
}
