/*
 * Thin wrappers over android.util.Log that write debug, warning and error messages, optionally
 * with a throwable, under one fixed tag so all app messages can be filtered together.
 */
package com.bellabex.android.app.util;

import android.util.Log;

/**
 * The app's log.
 */
public final class AppLog {

    private static final String TAG = "BellabexApp";

    private AppLog() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void w(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
