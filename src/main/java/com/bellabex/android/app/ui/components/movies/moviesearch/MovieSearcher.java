/*
 * Filters an in-memory movie list for the search screen. filter builds a fresh result from the
 * full list each time. An empty or null query gives all movies or none, depending on the
 * empty-query behaviour; otherwise it keeps movies whose cast, title or short synopsis contains
 * the query, ignoring case. Results are sorted by title and passed to the callback synchronously
 * as an unmodifiable list.
 */
package com.bellabex.android.app.ui.components.movies.moviesearch;

import android.text.TextUtils;

import com.bellabex.android.app.ui.core.common.search.DataFilter;
import com.bellabex.android.app.ui.core.common.search.FilterFinishedCallback;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.app.util.BellabexTextUtils;
import com.bellabex.android.ui.model.MovieFeedMovie;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class MovieSearcher implements DataFilter<MovieFeedMovie> {
    /**
     * Every filter call starts from this full list, so results never narrow cumulatively.
     */
    private final List<MovieFeedMovie> mAllItems;

    private DataFilter.EmptyQueryBehaviour mBehaviour = DataFilter.EmptyQueryBehaviour.SHOW_ALL;

    public MovieSearcher(List<MovieFeedMovie> allItems) {
        mAllItems = Collections.unmodifiableList(allItems);
    }

    @Override
    public void filter(String query, FilterFinishedCallback<MovieFeedMovie> callback) {
        List<MovieFeedMovie> result = new ArrayList<>();

        // TextUtils.isEmpty treats null and "" alike, so the fragment's first filter(null) call
        // takes this branch.
        if (TextUtils.isEmpty(query)) {
            switch (mBehaviour) {
                case SHOW_ALL: {
                    result.addAll(mAllItems);
                    break;
                }
                case SHOW_NONE: {
                    break;
                }
                // Guards against any EmptyQueryBehaviour value other than the two handled above.
                default: {
                    throw new IllegalStateException("Unknown EmptyQueryBehaviour: " + mBehaviour);
                }
            }
        } else {
            for (MovieFeedMovie movie : mAllItems) {
                if (matches(query, movie)) {
                    result.add(movie);
                }
            }
        }

        // Sorting applies to both branches, so SHOW_ALL also returns movies in case-insensitive
        // title order.
        Collections.sort(result, new MovieComparator());
        AppLog.d("Filtering data for '" + query + "', result count: " + result.size());
        callback.onSearchFinished(
                Collections.unmodifiableList(result));
    }

    @Override
    public void setEmptyQueryBehaviour(DataFilter.EmptyQueryBehaviour behaviour) {
        mBehaviour = behaviour;
    }

    /**
     * A movie with a null title never matches. Otherwise cast is checked first, then title, then
     * synopsis, stopping at the first hit. Actors are joined with ", ", so for cast "Anna Lee" and
     * "Tom Ray" the query "lee, tom" matches across both names.
     */
    private static boolean matches(String query, MovieFeedMovie movie) {
        boolean isMatch = true;

        if (movie.getTitle() == null) {
            isMatch = false;
        } else {
            String actors = BellabexTextUtils.delimit(movie.getCastStore().getActors(), ", ");
            boolean hasActor = BellabexTextUtils.containsIgnoreCase(
                    actors,
                    query);

            if (!hasActor) {
                boolean hasTitle = BellabexTextUtils.containsIgnoreCase(
                        movie.getTitle(), query);

                if (!hasTitle) {
                    isMatch = BellabexTextUtils.containsIgnoreCase(
                            movie.getShortSynopsis(),
                            query);
                }
            }
        }

        return isMatch;
    }

    /**
     * Orders titles ignoring case and puts null titles after non-null ones. A null lhs against a
     * non-null rhs gives 1, the reverse gives -1, and two nulls compare equal.
     */
    private static class MovieComparator implements Comparator<MovieFeedMovie> {
        @Override
        public int compare(MovieFeedMovie lhs, MovieFeedMovie rhs) {
            String lhsTitle = lhs.getTitle();
            String rhsTitle = rhs.getTitle();
            if (lhsTitle == null || rhsTitle == null) {
                return lhsTitle == null ? (rhsTitle == null ? 0 : 1) : -1;
            }
            return lhsTitle.compareToIgnoreCase(rhsTitle);
        }
    }
}
