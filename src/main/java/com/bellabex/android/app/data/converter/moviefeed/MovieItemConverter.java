/*
 * Wraps a single Movie in a MovieFeedMovieImpl for the UI. The constructor ignores its Context,
 * and the converter keeps no state between calls.
 */
package com.bellabex.android.app.data.converter.moviefeed;

import android.content.Context;

import com.bellabex.android.app.data.converter.Converter;
import com.bellabex.android.common.model.movies.Movie;
import com.bellabex.android.ui.model.MovieFeedMovie;
import com.bellabex.android.ui.model.MovieFeedMovieImpl;

public class MovieItemConverter implements Converter<MovieFeedMovie> {

    public MovieItemConverter(Context context) {
    }

    public MovieFeedMovie convert(Movie item) {
        return new MovieFeedMovieImpl(item);
    }

}
