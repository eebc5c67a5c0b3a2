/*
 * Sends navigation messages to AppLog at debug, warning or error level and puts PREFIX in front of
 * each one so they can be filtered together.
 */
package com.bellabex.android.app.ui.core.intent;

import com.bellabex.android.app.util.AppLog;

/**
 * Logs messages to the AppLog for transactions pertaining to navigation.
 */
public final class NavLog
{
    private NavLog()
    {}

    private static final String PREFIX = "NAV:";

    private static String formatMessage(final String message)
    {
        // The prefix is joined with no separator, so "opened" becomes "NAV:opened".
        return PREFIX + message;
    }

    public static void d(final String message)
    {
        AppLog.d(formatMessage(message));
    }

    public static void e(final String message, final Exception e)
    {
        AppLog.e(formatMessage(message), e);
    }

    public static void e(final String message)
    {
        AppLog.e(formatMessage(message));
    }

    public static void w(final String message)
    {
        AppLog.w(formatMessage(message));
    }

    public static void w(final String message, final Exception e)
    {
        AppLog.w(formatMessage(message), e);
    }
}
