/*
 * Turns an unlock time in epoch milliseconds into a localized phrase of minutes, hours or days
 * until unlock. It returns null once that time has passed.
 */
package com.bellabex.android.app.ui.components.basket;

import android.content.Context;
import android.content.res.Resources;

import com.bellabex.android.app.R;

import java.util.concurrent.TimeUnit;

class UnlocksInFormatter {

    private final Resources resources;

    public UnlocksInFormatter(Context context) {
        resources = context.getResources();
    }


    public CharSequence getUnlocksIn(long date) {

        long currentTime = System.currentTimeMillis();
        long timeLeft = date - currentTime;

        CharSequence result;
        // A date equal to now is not in the past, so it formats as 0 minutes. Any later date keeps
        // timeLeft non-negative.
        if (date < currentTime) {
            result = null;

        } else {
            int id;
            long value;
            // The thresholds match the expiry formatter, with truncation. For example, 25 hours
            // left is 90,000,000 ms, which is at least a day, so it shows as 1 day.
            if (timeLeft < TimeUnit.HOURS.toMillis(1)) {
                value = TimeUnit.MINUTES.convert(timeLeft, TimeUnit.MILLISECONDS);
                id = R.plurals.basket_item_unlocks_in_XXX_minutes;

            } else if (timeLeft < TimeUnit.DAYS.toMillis(1)) {
                value = TimeUnit.HOURS.convert(timeLeft, TimeUnit.MILLISECONDS);
                id = R.plurals.basket_item_unlocks_in_XXX_hours;

            } else {
                value = TimeUnit.DAYS.convert(timeLeft, TimeUnit.MILLISECONDS);
                id = R.plurals.basket_item_unlocks_in_XXX_days;
            }

            // The count chooses the plural form and is also the format argument.
            result = resources.getQuantityString(id, (int) value, value);
        }

        return result;
    }

}
