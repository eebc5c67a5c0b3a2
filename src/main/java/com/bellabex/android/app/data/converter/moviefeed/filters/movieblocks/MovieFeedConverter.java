/*
 * Turns one movie feed into the ordered list of UI blocks: new releases, now showing, coming soon,
 * favorites, genres, and all movies last. Each creator is built fresh per call, so each date-based
 * one takes the start of today at that moment.
 */
package com.bellabex.android.app.data.converter.moviefeed.filters.movieblocks;

import android.content.Context;

import com.bellabex.android.app.data.converter.Converter;
import com.bellabex.android.app.data.converter.moviefeed.filters.genreblocks.GenreBlockCreator;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.common.model.movies.MovieFeed;
import com.bellabex.android.ui.model.MovieFeedBlock;

import java.util.ArrayList;
import java.util.List;

public class MovieFeedConverter implements Converter<MovieFeedBlock> {

    private final Context mContext;

    public MovieFeedConverter(Context context) {
        mContext = context;
    }

    public List<MovieFeedBlock> convert(MovieFeed feed) {
        List<MovieFeedBlock> uiFeed = new ArrayList<MovieFeedBlock>();

        addIfValid(new NewReleasesCreator(mContext).create(feed), uiFeed);
        addIfValid(new NowShowingCreator(mContext).create(feed), uiFeed);
        addIfValid(new ComingSoonCreator(mContext).create(feed), uiFeed);
        addIfValid(new FavoriteCreator(mContext).create(feed), uiFeed);
        addIfValid(new GenreBlockCreator(mContext).create(feed), uiFeed);
        // The all-movies block bypasses addIfValid, so it is always present, always last, and has
        // a null title.
        uiFeed.add(new AllMoviesCreator(null).create(feed));

        return uiFeed;
    }

    /**
     * Skips null blocks, which the genre creator returns for a feed without genres or movies. Also
     * drops blocks that report they are not displayable, logging their title.
     */
    private static void addIfValid(MovieFeedBlock block, List<MovieFeedBlock> list) {
        if (block != null) {
            if (block.isDisplayable()) {
                list.add(block);
            } else {
                AppLog.d("Displayable '" + block.getTitle() + "' is invalid");
            }
        }
    }

}
