/*
 * Selects movies marked as favorite, in feed order, under the favorites title. isIncluded(Movie)
 * is overridden to read only that flag, so the date is never checked.
 */
package com.bellabex.android.app.data.converter.moviefeed.filters.movieblocks;

import android.content.Context;

import com.bellabex.android.app.R;
import com.bellabex.android.common.model.movies.Movie;
import com.bellabex.android.ui.model.MovieFeedMovie;

import java.util.List;

public class FavoriteCreator extends MovieBlockCreator {

    public FavoriteCreator(Context context) {
        super(context.getString(R.string.favorites));
    }

    @Override
    public boolean isIncluded(Long movieDate) {
        // Date-only lookups never match this creator.
        return false;
    }

    @Override
    public boolean isIncluded(Movie movie) {
        return movie.isFavorite();
    }

    @Override
    public void sort(List<MovieFeedMovie> movieList) {

    }

}
