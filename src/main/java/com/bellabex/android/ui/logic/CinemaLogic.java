/*
 * Filters cinemas down to those with a latitude, a longitude and a non-empty name.
 */
package com.bellabex.android.ui.logic;

import android.text.TextUtils;

import com.bellabex.android.common.model.showtimes.Cinema;

import java.util.ArrayList;
import java.util.List;

public final class CinemaLogic {

    private CinemaLogic() {
    }

    public static List<Cinema> getValid(List<Cinema> cinemas) {
        // A null input gives an empty list; valid cinemas keep their order, and null entries are
        // dropped.
        List<Cinema> filteredCinemas = new ArrayList<>();
        if (cinemas != null) {
            for (Cinema cinema : cinemas) {
                if (isValid(cinema)) {
                    filteredCinemas.add(cinema);
                }
            }
        }
        return filteredCinemas;
    }

    public static boolean isValid(Cinema cinema) {
        // TextUtils.isEmpty treats both null and "" as empty.
        return cinema != null && cinema.getLat() != null && cinema.getLon() != null && !TextUtils.isEmpty(cinema.getName());
    }
}
