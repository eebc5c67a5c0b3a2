/*
 * Selects dated movies from the start of today through one week later. It orders them with
 * CompareUtils.compareToAsc on date, with ties broken by title ignoring case.
 */
package com.bellabex.android.app.data.converter.moviefeed.filters.movieblocks;

import android.content.Context;

import com.bellabex.android.app.R;
import com.bellabex.android.common.util.CompareUtils;
import com.bellabex.android.ui.model.MovieFeedMovie;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class NewReleasesCreator extends MovieBlockCreator {

    /**
     * Taken at construction, so the window stays fixed for this instance.
     */
    private final RelativeTime mRelativeTime = RelativeTime.getForBeginningOfToday();

    public NewReleasesCreator(Context context) {
        this(context.getString(R.string.moviefeed_blocktitle_now_releases));
    }

    public NewReleasesCreator(CharSequence title) {
        super(title);
    }

    @Override
    public boolean isIncluded(Long movieDate) {
        // Both ends are inclusive: with reference R, dates R and R plus seven days are kept, but R
        // minus one millisecond is not. Null dates are excluded.
        return movieDate != null && (movieDate >= mRelativeTime.getReferencePoint() && movieDate <= mRelativeTime.addWeeks(1));
    }

    @Override
    public void sort(List<MovieFeedMovie> movieList) {
        Collections.sort(movieList, new MovieFeedMovieComparator());
    }

    private static class MovieFeedMovieComparator implements Comparator<MovieFeedMovie> {

        @Override
        public int compare(MovieFeedMovie lhs, MovieFeedMovie rhs) {
            int res = CompareUtils.compareToAsc(lhs.getMovieDate(), rhs.getMovieDate());
            if (res == 0) {
                res = lhs.getTitle().compareToIgnoreCase(rhs.getTitle());
            }
            return res;
        }

    }

}
