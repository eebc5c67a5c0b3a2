/*
 * Selects movies dated before the start of today. It orders them with CompareUtils.compareToDsc on
 * date, with ties broken by title ignoring case.
 */
package com.bellabex.android.app.data.converter.moviefeed.filters.movieblocks;

import android.content.Context;

import com.bellabex.android.app.R;
import com.bellabex.android.common.util.CompareUtils;
import com.bellabex.android.ui.model.MovieFeedMovie;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class NowShowingCreator extends MovieBlockCreator {

    /**
     * The reference is fixed when the creator is built.
     */
    private final RelativeTime mRelativeTime = RelativeTime.getForBeginningOfToday();

    public NowShowingCreator(Context context) {
        this(context.getString(R.string.moviefeed_blocktitle_now_showing));
    }

    public NowShowingCreator(CharSequence label) {
        super(label);
    }

    @Override
    public boolean isIncluded(Long movieDate) {
        // Only dates strictly earlier than today's midnight are kept, so a date at midnight itself
        // is left out. Null dates are excluded.
        return movieDate != null && movieDate < mRelativeTime.getReferencePoint();
    }

    @Override
    public void sort(List<MovieFeedMovie> movieList) {
        Collections.sort(movieList, new MovieFeedMovieComparator());
    }

    private static class MovieFeedMovieComparator implements Comparator<MovieFeedMovie> {

        @Override
        public int compare(MovieFeedMovie lhs, MovieFeedMovie rhs) {
            int res = CompareUtils.compareToDsc(lhs.getMovieDate(), rhs.getMovieDate());

            if (res == 0) {
                res = lhs.getTitle().compareToIgnoreCase(rhs.getTitle());
            }
            return res;
        }

    }

}
