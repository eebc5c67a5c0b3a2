package com.crashlytics.android;

import android.util.Log;

/*
 * Stand-in for the Crashlytics crash-reporting SDK (its service is not reachable here). It logs
 * what it is given through android.util.Log and keeps nothing.
 */
public class Crashlytics {

	private static final String TAG = "Crashlytics";

	/** A key-value pair a crash report would carry; only logged here. */
	public static void setString(String key, String value) {
		Log.i(TAG, "key " + key + "=" + value);
	}

	public static void log(int priority, String tag, String msg) {
		Log.println(priority, tag, msg);
	}
}
