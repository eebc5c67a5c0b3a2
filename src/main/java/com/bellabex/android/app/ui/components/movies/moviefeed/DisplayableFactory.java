/*
 * Turns a non-null list of feed movies into poster Displayables in the same order, for display in
 * a pager. shouldPagerScroll reports true only when the list holds two or more movies. A
 * placeholder Displayable, with a null URL and a null movie, can be obtained separately through
 * getPlaceholder.
 */
package com.bellabex.android.app.ui.components.movies.moviefeed;

import com.bellabex.android.ui.model.MovieFeedMovie;

import java.util.ArrayList;
import java.util.List;

class DisplayableFactory {

    private final List<MovieFeedMovie> mList;

    public DisplayableFactory(List<MovieFeedMovie> list) {
        mList = list;
    }

    /**
     * Builds a fresh list on every call, so callers may modify it; an empty input gives an empty
     * result.
     */
    public List<Displayable> getDisplayables() {
        List<Displayable> array = new ArrayList<Displayable>();
        if (!mList.isEmpty()) {

            for (MovieFeedMovie movie : mList) {
                array.add(new Displayable(movie));
            }
        }
        return array;
    }

    public boolean shouldPagerScroll() {
        return mList.size() > 1;
    }

    public static class Displayable {
        private final String mImageUrl;
        private final DisplayableType mType;
        private final MovieFeedMovie mMovieFeedMovie;

        public Displayable(MovieFeedMovie movie) {
            mImageUrl = movie.getPosterImage();
            mType = DisplayableType.POSTER;
            mMovieFeedMovie = movie;
        }

        /**
         * Reached only through getPlaceholder; getImageUrl and getMovieFeedMovie both return null
         * for this type.
         */
        private Displayable() {
            mImageUrl = null;
            mType = DisplayableType.PLACEHOLDER;
            mMovieFeedMovie = null;
        }

        public String getImageUrl() {
            return mImageUrl;
        }

        public MovieFeedMovie getMovieFeedMovie() {
            return mMovieFeedMovie;
        }

        public DisplayableType getType() {
            return mType;
        }

        public static Displayable getPlaceholder() {
            return new Displayable();
        }
    }

    public static enum DisplayableType {
        POSTER, PLACEHOLDER
    }

}
