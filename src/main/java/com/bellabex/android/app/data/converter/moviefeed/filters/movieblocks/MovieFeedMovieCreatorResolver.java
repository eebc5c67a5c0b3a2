/*
 * Picks the block title for one movie by asking creators in a fixed order: now showing, new
 * releases, coming soon, then all movies. The first creator that accepts the date wins. The
 * creators and their start-of-today reference are made once in the constructor and reused for
 * every lookup.
 */
package com.bellabex.android.app.data.converter.moviefeed.filters.movieblocks;

import android.content.Context;

import com.bellabex.android.ui.model.MovieFeedMovie;

import java.util.ArrayList;
import java.util.List;

public class MovieFeedMovieCreatorResolver {

    private final List<MovieBlockCreator> mCreators = new ArrayList<MovieBlockCreator>();

    public MovieFeedMovieCreatorResolver(Context context) {
        mCreators.add(new NowShowingCreator(context));
        mCreators.add(new NewReleasesCreator(context));
        mCreators.add(new ComingSoonCreator(context));
        mCreators.add(new AllMoviesCreator(null));
    }

    private MovieBlockCreator getCreator(MovieFeedMovie item) {
        for (MovieBlockCreator creator : mCreators) {
            // Only the date is checked here, so any override of isIncluded(Movie) plays no part.
            if (creator.isIncluded(Long.valueOf(item.getMovieDate()))) {
                return creator;
            }
        }

        return null;
    }

    public CharSequence resolveTitle(MovieFeedMovie item) {
        MovieBlockCreator creator = getCreator(item);
        // Gives an empty string when no creator accepts the date.
        return creator == null ? "" : creator.getTitle();
    }
}
