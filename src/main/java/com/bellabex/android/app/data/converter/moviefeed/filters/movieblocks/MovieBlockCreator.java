/*
 * Template for movie blocks. create walks the feed's movies, keeps those isIncluded(Movie)
 * accepts, and wraps each for the UI. It then lets the subclass sort the list in place and pairs
 * the list with the title. The default isIncluded(Movie) reads the date from the movie's details
 * and defers to isIncluded(Long); subclasses may override either one.
 */
package com.bellabex.android.app.data.converter.moviefeed.filters.movieblocks;

import com.bellabex.android.common.model.movies.Movie;
import com.bellabex.android.common.model.movies.MovieFeed;
import com.bellabex.android.ui.model.MovieFeedBlock;
import com.bellabex.android.ui.model.MovieFeedMovie;
import com.bellabex.android.ui.model.MovieFeedMovieBlockImpl;
import com.bellabex.android.ui.model.MovieFeedMovieImpl;

import java.util.ArrayList;
import java.util.List;

abstract class MovieBlockCreator {

    private final CharSequence mTitle;

    public MovieBlockCreator(CharSequence title) {
        mTitle = title;
    }

    public MovieFeedBlock create(MovieFeed feed) {
        List<MovieFeedMovie> uiMovies = new ArrayList<MovieFeedMovie>();

        for (Movie movie : feed.getMovies()) {
            if (isIncluded(movie)) {
                uiMovies.add(new MovieFeedMovieImpl(movie));
            }
        }

        sort(uiMovies);

        // Always returns a block, even an empty one; judging whether it is displayable is left to
        // the caller.
        return new MovieFeedMovieBlockImpl(mTitle, uiMovies);
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public boolean isIncluded(Movie item) {
        return isIncluded(item.getDetails().getMovieDate());
    }

    public abstract boolean isIncluded(Long movieDate);

    public abstract void sort(List<MovieFeedMovie> movieList);

}
