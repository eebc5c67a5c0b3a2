package com.google.android.gms.analytics;

import android.content.Context;

/*
 * Stand-in for the Google Analytics entry point (the analytics service is not reachable here): it
 * only makes the logging Tracker stand-in.
 */
public class GoogleAnalytics {

	private static GoogleAnalytics sInstance;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
