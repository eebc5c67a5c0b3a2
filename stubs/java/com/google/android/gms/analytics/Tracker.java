package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/*
 * Stand-in for the Google Analytics tracker (the analytics service is not reachable here). It
 * logs each hit it is given through android.util.Log and keeps nothing but the screen name that
 * later hits are sent for.
 */
public class Tracker {

	private static final String TAG = "Analytics";

	private final String mTrackingId;
	private String mScreenName;

	Tracker(String trackingId) {
		mTrackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		mScreenName = screenName;
	}

	public void send(Map<String, String> params) {
		Log.i(TAG, "hit [" + mTrackingId + "] screen=" + mScreenName + " " + params);
	}
}
