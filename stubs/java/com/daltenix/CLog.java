package com.daltenix;

import android.util.Log;

/*
 * Stand-in for the image-recognition SDK's log helper (the SDK is not available here). BuildSetup
 * names the SDK in TAG.
 */
class CLog {

	static String TAG = "DalteNix";

	static void d(String message) {
		if (Build.DEBUG) {
			Log.d(TAG, message);
		}
	}

	static void w(String message) {
		Log.w(TAG, message);
	}
}
