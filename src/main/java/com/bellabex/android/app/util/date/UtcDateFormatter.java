package com.bellabex.android.app.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats dates with a fixed pattern in UTC, whatever the device's time zone. Safe to share
 * between threads, unlike a bare SimpleDateFormat.
 */
public class UtcDateFormatter {

    private final SimpleDateFormat mFormat;

    public UtcDateFormatter(String pattern, Locale locale) {
        mFormat = new SimpleDateFormat(pattern, locale);
        mFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public String format(Date date) {
        synchronized (mFormat) {
            return mFormat.format(date);
        }
    }
}
