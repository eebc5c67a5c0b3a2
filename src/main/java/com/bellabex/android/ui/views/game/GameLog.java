/*
 * Sends game messages to SdkLog at debug, warning and error levels, with "GAME:" put in front of
 * each message.
 */
package com.bellabex.android.ui.views.game;

import com.bellabex.android.core.utils.SdkLog;

/**
 * Logger prefixing game messages
 */

final class GameLog {

    private static final String PREFIX = "GAME:";

    private GameLog() {
    }

    public static void d(String msg) {
        SdkLog.d(formatMessage(msg));
    }

    public static void e(String msg, Exception e) {
        SdkLog.e(formatMessage(msg), e);
    }

    public static void e(String msg) {
        SdkLog.e(formatMessage(msg));
    }

    /**
     * Plain concatenation with no separator, so "Error" becomes "GAME:Error".
     */
    private static String formatMessage(String msg) {
        return PREFIX + msg;
    }

    public static void w(String msg) {
        SdkLog.w(formatMessage(msg));
    }

}
