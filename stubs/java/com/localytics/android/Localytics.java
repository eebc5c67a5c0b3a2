package com.localytics.android;

import android.util.Log;

import java.util.Map;

/*
 * Stand-in for the Localytics analytics SDK (its service is not reachable here). It logs what it
 * is given through android.util.Log and keeps nothing.
 */
public final class Localytics {

	private static final String TAG = "Localytics";

	private Localytics() {
	}

	public static void tagEvent(String eventName) {
		Log.i(TAG, "event " + eventName);
	}

	public static void tagEvent(String eventName, Map<String, String> attributes) {
		Log.i(TAG, "event " + eventName + " " + attributes);
	}

	public static void tagScreen(String screen) {
		Log.i(TAG, "screen " + screen);
	}
}
