/*
 * Carries the origin of a Movie while its content values are loaded, and turns stored text back
 * into an origin. The origin is fixed when the object is built, and fromString maps any text it
 * cannot match to UNKNOWN.
 */
package com.bellabex.android.core.internal.providers.database.additional;

import android.text.TextUtils;

import com.bellabex.android.common.model.movies.Movie;

/**
 * Context object for loading a Movie object together with its origin.
 */
public final class MovieInsertionContext implements InsertionContext<Movie> {

    private final Origin movieOrigin;

    public MovieInsertionContext(final Origin movieOrigin) {
        this.movieOrigin = movieOrigin;
    }

    public Origin getMovieOrigin() {
        return movieOrigin;
    }

    public enum Origin {
        UNKNOWN,
        FEED,
        STANDALONE;

        /**
         * The input is compared with each constant's name, ignoring case, so "feed" and "FEED"
         * both give FEED; null, empty or unmatched text gives UNKNOWN.
         */
        public static Origin fromString(final String string) {
            Origin retVal = UNKNOWN;

            if (!TextUtils.isEmpty(string)) {
                for (Origin origin : Origin.values()) {
                    if (string.equalsIgnoreCase(origin.toString())) {
                        retVal = origin;
                        break;
                    }
                }
            }

            return retVal;
        }
    }
}
