/*
 * Wraps android.util.Log with static methods that write every message under one fixed tag, so all
 * SDK output can be filtered by that tag.
 */
package com.bellabex.android.core.utils;

import android.util.Log;

/**
 * The SDK's log.
 */
public final class SdkLog {

    private static final String TAG = "BellabexSdk";

    private SdkLog() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    /**
     * The Throwable is passed on to Log, which appends its stack trace to the message.
     */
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
