/*
 * Turns a distance value into a localized display string, multiplying it by a kilometres-to-miles
 * factor for US and GB locales and leaving it as kilometres elsewhere.
 */
package com.bellabex.android.app.ui.utils;

import android.content.Context;

import com.bellabex.android.app.R;
import com.bellabex.android.core.utils.LocaleUtils;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Locale;

public final class DistanceFormatter {

    private static final float MILES_IN_KM = 0.621f;

    /**
     * Shows at most one decimal place and drops a trailing zero, e.g. 12.34 becomes "12.3" and 5.0
     * becomes "5".
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.#");

    private static final String[] imperialLocales = new String[] { "US", "GB" };

    private final Context context;

    public DistanceFormatter(Context context) {
        this.context = context;
    }

    public String format(Float distance) {
        String res;

        // A null distance yields a null string rather than a formatted placeholder.
        if (distance == null) {
            res = null;
        } else if (shouldDisplayImperial()) {
            // For example, 10 becomes 6.21, which is displayed as "6.2".
            distance = distance * MILES_IN_KM;

            res = context.getResources().getString(
                    R.string.formatter_cinema_distance_miles,
                    DECIMAL_FORMAT.format(distance));
        } else {
            res = context.getResources().getString(
                    R.string.formatter_cinema_distance_kilometres,
                    DECIMAL_FORMAT.format(distance));
        }

        return res;
    }

    private boolean shouldDisplayImperial() {
        final Locale locale = LocaleUtils.getApplicationLocale(context);
        // The country code of the application locale must match exactly; a locale with no country
        // falls through to kilometres.
        return Arrays.asList(imperialLocales).contains(locale.getCountry());

    }

}
