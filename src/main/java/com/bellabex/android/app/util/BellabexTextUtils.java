/*
 * Static string helpers for case-insensitive containment, joining strings with a delimiter, and
 * rendering a millisecond duration as days, hours, minutes and seconds.
 */
package com.bellabex.android.app.util;

import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class BellabexTextUtils {

    private BellabexTextUtils() {

    }

    public static boolean containsIgnoreCase(String text1, String text2) {
        // Lower-casing with Locale.US keeps results independent of the device locale; both
        // arguments must be non-null.
        return text1.toLowerCase(Locale.US).contains(text2.toLowerCase(Locale.US));
    }

    public static String delimit(Collection<String> strings, String delimiter) {
        final StringBuilder sb = new StringBuilder();

        // The delimiter goes only between elements, so an empty collection gives "" and a single
        // element gives that element unchanged.
        boolean firstRun = true;

        for (String string : strings) {
            if (!firstRun) {
                sb.append(delimiter);
            }

            sb.append(string);
            firstRun = false;
        }

        return sb.toString();
    }

    /**
     * Each unit is subtracted before the next is taken, e.g. 90061000 ms gives "1d 1h 1m 1s";
     * leftover milliseconds are dropped.
     */
    public static String getHumanReadableTime(long ms) {
        final long days = TimeUnit.MILLISECONDS.toDays(ms);
        ms -= TimeUnit.DAYS.toMillis(days);
        final long hours = TimeUnit.MILLISECONDS.toHours(ms);
        ms -= TimeUnit.HOURS.toMillis(hours);
        final long minutes = TimeUnit.MILLISECONDS.toMinutes(ms);
        ms -= TimeUnit.MINUTES.toMillis(minutes);
        final long seconds = TimeUnit.MILLISECONDS.toSeconds(ms);

        return days + "d " + hours + "h " + minutes + "m " + seconds + "s";
    }
}
