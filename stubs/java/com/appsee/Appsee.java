package com.appsee;

import android.util.Log;

/*
 * Stand-in for the Appsee session-recording SDK (its service is not reachable here). It logs
 * what it is given through android.util.Log and records nothing.
 */
public final class Appsee {

	private static final String TAG = "Appsee";

	private Appsee() {
	}

	public static void start(String apiKey) {
		Log.i(TAG, "start (key of " + (apiKey == null ? 0 : apiKey.length()) + " chars)");
	}
}
