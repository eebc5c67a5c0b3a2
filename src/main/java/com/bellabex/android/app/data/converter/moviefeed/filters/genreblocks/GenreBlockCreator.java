/*
 * Builds one genre block from a movie feed. Feed genres are keyed by title, and each movie is
 * filed under every known genre it lists. Genres left without movies are dropped. The rest are
 * sorted by display name, and each holds its movies sorted by title. create drives these steps and
 * the static helpers hold no state; the label is the only instance state, so one instance can
 * serve many feeds.
 */
package com.bellabex.android.app.data.converter.moviefeed.filters.genreblocks;

import android.content.Context;
import android.text.TextUtils;

import com.bellabex.android.app.R;
import com.bellabex.android.common.model.movies.Genre;
import com.bellabex.android.common.model.movies.Movie;
import com.bellabex.android.common.model.movies.MovieFeed;
import com.bellabex.android.ui.model.MovieFeedBlock;
import com.bellabex.android.ui.model.MovieFeedGenre;
import com.bellabex.android.ui.model.MovieFeedGenreBlock;
import com.bellabex.android.ui.model.MovieFeedGenreBlockImpl;
import com.bellabex.android.ui.model.MovieFeedGenreImpl;
import com.bellabex.android.ui.model.MovieFeedMovie;
import com.bellabex.android.ui.model.MovieFeedMovieImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GenreBlockCreator {

    private final String mLabel;

    public GenreBlockCreator(Context context) {
        this(context.getString(R.string.moviefeed_blocktitle_genres));
    }

    public GenreBlockCreator(String label) {
        mLabel = label;
    }

    /**
     * Returns null when the feed has no genres or no movies, so callers must check before using
     * the block.
     */
    public MovieFeedBlock create(MovieFeed feed) {
        MovieFeedGenreBlock collection = null;
        if (!feed.getGenres().isEmpty() && !feed.getMovies().isEmpty()) {
            //get genres
            Map<String, Genre> uniqueGenres = new HashMap<>();
            for (Genre genre : feed.getGenres()) {
                if (!TextUtils.isEmpty(genre.getTitle())) {
                    // Empty or null titles are skipped. A later genre with the same title replaces
                    // an earlier one, so titles stay unique keys.
                    uniqueGenres.put(genre.getTitle(), genre);
                }
            }

            //map movies to genres
            Map<String, Set<Movie>> genreMovieMap = getGenresToMoviesMap(uniqueGenres.values(), feed.getMovies());

            //remove empty genres
            for (Iterator<Map.Entry<String, Set<Movie>>> it = genreMovieMap.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, Set<Movie>> entry = it.next();
                if (entry.getValue().isEmpty()) {
                    it.remove();
                }
            }

            //process genres
            Set<String> keysToRemove = getRelativeCompliment(genreMovieMap.keySet(), uniqueGenres.keySet());
            // Drops the genres whose title lost its map entry in the pruning loop. For example,
            // feed genres Drama and Horror with movies only in Drama leave just Drama here.
            uniqueGenres.keySet().removeAll(keysToRemove);
            List<Genre> sortedGenres = new ArrayList<>(uniqueGenres.values());
            // Sorting uses the display name, ignoring case, not the title used as the map key.
            Collections.sort(sortedGenres, new GenreComparator());
            List<MovieFeedGenre> uiGenres = new ArrayList<>();
            for (Genre genre : sortedGenres) {
                // The lookup uses the same title key, so it finds the movie set kept for this
                // genre.
                List<MovieFeedMovie> movies = getUiMovies(genreMovieMap.get(genre.getTitle()));
                uiGenres.add(new MovieFeedGenreImpl(genre, movies));
            }

            //create block object
            collection = new MovieFeedGenreBlockImpl(mLabel, uiGenres);
        }

        return collection;
    }

    /**
     * Every known title starts with an empty set, so genres with no movies appear and can be
     * pruned. A movie's genres are matched only by title; titles not in the feed's list are
     * ignored, and movies with null genres are skipped. Each set holds a movie once per genre, as
     * judged by Movie's equals and hashCode.
     */
    private static Map<String, Set<Movie>> getGenresToMoviesMap(Collection<Genre> genreList, Collection<Movie> movies) {
        Map<String, Set<Movie>> result = new HashMap<>();
        for(Genre genre : genreList) {
            result.put(genre.getTitle(), new HashSet<Movie>());
        }

        for(Movie movie : movies) {
            if (movie.getGenres()!= null) {
                for (Genre genre : movie.getGenres()) {
                    if (result.containsKey(genre.getTitle())) {
                        result.get(genre.getTitle()).add(movie);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns the items of b that are not in a; for example, a = {Drama} and b = {Drama, Horror}
     * gives {Horror}. Neither input is changed.
     */
    private static <T> Set<T> getRelativeCompliment(Set<T> a, Set<T> b) {
        Set<T> result = new HashSet<>();
        for (T item : b) {
            if (!a.contains(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Wraps each movie for the UI and sorts the list by title, ignoring case. A null collection
     * gives an empty list.
     */
    private static List<MovieFeedMovie> getUiMovies(Collection<Movie> movies) {
        List<MovieFeedMovie> result = new ArrayList<>();
        if (movies != null) {
            for (Movie movie : movies) {
                result.add(new MovieFeedMovieImpl(movie));
            }
            Collections.sort(result, new Comparator<MovieFeedMovie>() {
                @Override
                public int compare(MovieFeedMovie lhs, MovieFeedMovie rhs) {
                    return lhs.getTitle().compareToIgnoreCase(rhs.getTitle());
                }
            });
        }

        return result;
    }

    /**
     * Orders genres by display name, ignoring case.
     */
    private static class GenreComparator implements Comparator<Genre> {

        @Override
        public int compare(Genre lhs, Genre rhs) {
            return lhs.getDisplayName().compareToIgnoreCase(rhs.getDisplayName());
        }
    }

}
