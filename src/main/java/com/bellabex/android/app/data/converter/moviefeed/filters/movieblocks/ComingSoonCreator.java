/*
 * Selects movies with no date, or dated seven or more days after the start of today, and orders
 * them by date, then by title.
 */
package com.bellabex.android.app.data.converter.moviefeed.filters.movieblocks;

import android.content.Context;

import com.bellabex.android.app.R;
import com.bellabex.android.common.util.CompareUtils;
import com.bellabex.android.ui.model.MovieFeedMovie;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ComingSoonCreator extends MovieBlockCreator {

    /**
     * Captured once when the creator is built, so every check uses the same midnight even if the
     * day changes while the creator lives.
     */
    private final RelativeTime mRelativeTime = RelativeTime.getForBeginningOfToday();

    public ComingSoonCreator(Context context) {
        this(context.getString(R.string.moviefeed_blocktitle_coming_soon));
    }

    public ComingSoonCreator(String label) {
        super(label);
    }

    @Override
    public boolean isIncluded(Long movieDate) {
        // The lower bound is inclusive: with today's midnight as reference, a date exactly seven
        // days later is kept.
        return movieDate == null || movieDate >= mRelativeTime.addDays(7);
    }

    @Override
    public void sort(List<MovieFeedMovie> movieList) {
        Collections.sort(movieList, new MovieFeedMovieComparator());
    }

    private static class MovieFeedMovieComparator implements Comparator<MovieFeedMovie> {

        @Override
        public int compare(MovieFeedMovie lhs, MovieFeedMovie rhs) {
            // Dates of zero or below become Long.MAX_VALUE, so they rank after every real date.
            // For example, dates 5, 0, 3 compare as 3, 5, then 0. Equal keys fall back to title,
            // ignoring case.
            int res = CompareUtils.compareToAsc(lhs.getMovieDate() <= 0 ? Long.MAX_VALUE : lhs.getMovieDate(),
                    rhs.getMovieDate() <= 0 ? Long.MAX_VALUE : rhs.getMovieDate());
            if (res == 0) {
                res = lhs.getTitle().compareToIgnoreCase(rhs.getTitle());
            }
            return res;
        }

    }
}
