/*
 * Static logging helpers. Each one puts a "DB:" prefix on the message and forwards it at the same
 * level to SdkLog, so database messages stand apart in the shared log.
 */
package com.bellabex.android.core.internal.providers.database;

import com.bellabex.android.core.utils.SdkLog;

public final class DbLog {
    private static final String PREFIX = "DB:";

    private DbLog() {
        super();
    }

    public static void d(final String message) {
        SdkLog.d(formatMessage(message));
    }

    public static void e(final String message, final Exception exception) {
        SdkLog.e(formatMessage(message), exception);
    }

    public static void e(final String message) {
        SdkLog.e(formatMessage(message));
    }

    /**
     * For example, "onOpen()" is logged as "DB:onOpen()".
     */
    private static String formatMessage(final String message) {
        return PREFIX + message;
    }

    public static void w(final String message) {
        SdkLog.w(formatMessage(message));
    }
}
