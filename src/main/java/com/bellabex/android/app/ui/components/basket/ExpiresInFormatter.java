/*
 * Turns an expiry time in epoch milliseconds into a localized phrase of minutes, hours or days
 * left, picked from plural resources by how much time remains.
 */
package com.bellabex.android.app.ui.components.basket;

import android.content.Context;
import android.content.res.Resources;

import com.bellabex.android.app.R;

import java.util.concurrent.TimeUnit;

class ExpiresInFormatter {

    private final Resources resources;

    public ExpiresInFormatter(Context context) {
        resources = context.getResources();
    }


    public CharSequence getExpiresIn(long expiryDate) {

        long currentTime = System.currentTimeMillis();
        // A past expiry date is clamped to 0 time left, so it formats as 0 minutes rather than a
        // negative count.
        long timeLeft = Math.max(0L, expiryDate - currentTime);

        CharSequence result;
        // An expiry date of 0 or less means there is no expiry date, and gives null.
        if (expiryDate <= 0L) {
            result = null;

        } else {
            int id;
            long value;
            // Units are truncated. For example, 90 minutes left is 5,400,000 ms, which is at least
            // an hour but under a day, so it shows as 1 hour.
            if (timeLeft < TimeUnit.HOURS.toMillis(1)) {
                value = TimeUnit.MINUTES.convert(timeLeft, TimeUnit.MILLISECONDS);
                id = R.plurals.basket_item_expires_in_XXX_minutes;

            } else if (timeLeft < TimeUnit.DAYS.toMillis(1)) {
                value = TimeUnit.HOURS.convert(timeLeft, TimeUnit.MILLISECONDS);
                id = R.plurals.basket_item_expires_in_XXX_hours;

            } else {
                value = TimeUnit.DAYS.convert(timeLeft, TimeUnit.MILLISECONDS);
                id = R.plurals.basket_item_expires_in_XXX_days;
            }

            // The int cast gives the quantity that picks the plural form, and the long value fills
            // the format.
            result = resources.getQuantityString(id, (int) value, value);
        }

        return result;
    }
}
