/*
 * Selects every non-null movie in the feed, dated or not, because isIncluded(Movie) is overridden
 * to skip the date check. Feed order is kept since sort does nothing.
 */
package com.bellabex.android.app.data.converter.moviefeed.filters.movieblocks;

import com.bellabex.android.common.model.movies.Movie;
import com.bellabex.android.ui.model.MovieFeedMovie;

import java.util.List;

public final class AllMoviesCreator extends MovieBlockCreator {

    public AllMoviesCreator(String label) {
        super(label);
    }

    @Override
    public boolean isIncluded(Long movieDate) {
        return movieDate != null;
    }

    @Override
    public boolean isIncluded(Movie movie) {
        return movie != null;
    }

    @Override
    public void sort(List<MovieFeedMovie> movieList) {

    }

}
