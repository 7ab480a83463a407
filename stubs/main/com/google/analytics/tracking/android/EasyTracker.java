/*
 * Stand-in for Google Analytics v2 for Android (not served by any registry): only the members the
 * game calls. Every hit is written to the Android log under the tag "GAV2" instead of being sent.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {
	private static final EasyTracker INSTANCE = new EasyTracker();
	private static Tracker tracker;

	public static EasyTracker getInstance() {
		return INSTANCE;
	}

	public static Tracker getTracker() {
		return tracker;
	}

	public void setContext(Context context) {
		tracker = GoogleAnalytics.getInstance(context).getDefaultTracker();
	}

	public void activityStart(Activity activity) {
		tracker.sendView(activity.getClass().getName());
	}

	public void activityStop(Activity activity) {
		Tracker.log("activity stop " + activity.getClass().getName());
	}
}
