/*
 * Static accessors read values from a Movie, its MovieDetails and its first trailer's details,
 * plus a helper that gathers movies out of feed blocks. Missing data yields null for strings, -1
 * for the certificate age and the movie date, and a new empty list for cast and genres.
 * getMovieDetails and getFirstTrailerDetails hold the null checks that the other accessors rely
 * on.
 */
package com.bellabex.android.ui.logic;

import android.text.TextUtils;

import com.bellabex.android.common.model.movies.Cast;
import com.bellabex.android.common.model.movies.Genre;
import com.bellabex.android.common.model.movies.Movie;
import com.bellabex.android.common.model.movies.MovieDetails;
import com.bellabex.android.common.model.movies.Trailer;
import com.bellabex.android.common.model.movies.TrailerDetails;
import com.bellabex.android.common.util.CollectionUtils;
import com.bellabex.android.ui.model.MovieFeedBlock;
import com.bellabex.android.ui.model.MovieFeedMovie;
import com.bellabex.android.ui.model.MovieFeedMovieBlock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MovieLogic {

    private MovieLogic() {
    }

    // Collects movies from displayable movie blocks, de-duplicated by id
    public static List<MovieFeedMovie> extractMovies(List<MovieFeedBlock> movieFeedBlocks) {
        // Keying by id means a movie that appears in several blocks is kept once, and the last
        // occurrence wins. Because HashMap has no defined order, the returned list does not follow
        // feed order. movieFeedBlocks must not be null.
        Map<String, MovieFeedMovie> movieFeedMovies = new HashMap<String, MovieFeedMovie>();
        for (MovieFeedBlock block : movieFeedBlocks) {
            if (block.getType() == MovieFeedBlock.Type.MOVIE_BLOCK && block.isDisplayable()) {
                // The cast depends on every MOVIE_BLOCK block being a MovieFeedMovieBlock.
                MovieFeedMovieBlock movieBlock = (MovieFeedMovieBlock) block;
                for (MovieFeedMovie movie : movieBlock.getItems()) {
                    movieFeedMovies.put(movie.getId(), movie);
                }
            }
        }
        return new ArrayList<>(movieFeedMovies.values());
    }

    public static List<Cast> getCast(Movie movie) {
        List<Cast> casts = new ArrayList<>();
        // A missing movie, a null cast list or an empty cast list all yield a new empty list;
        // otherwise getCasts' own result is returned.
        if (movie != null && movie.getCasts() != null && !movie.getCasts().isEmpty()) {
            casts = movie.getCasts();
        }
        return casts;
    }

    public static String getCertificate(Movie movie) {
        // An empty certificate, or one equal to "UNKNOWN" in any letter case, becomes null, so
        // callers only get real ratings.
        return
                getMovieDetails(movie) != null && !TextUtils.isEmpty(getMovieDetails(movie).getCertificate()) && !"UNKNOWN".equalsIgnoreCase(getMovieDetails(movie).getCertificate()) ? getMovieDetails(movie).getCertificate() : null;
    }

    public static int getCertificateAge(Movie movie) {
        // -1 marks missing details or a missing age; otherwise the Integer is unboxed.
        return
                getMovieDetails(movie) != null && getMovieDetails(movie).getCertificateAge() != null ? getMovieDetails(movie).getCertificateAge() : -1;
    }

    private static TrailerDetails getFirstTrailerDetails(Movie movie) {
        TrailerDetails trailerDetails = null;
        if (movie != null) {

            // Only the first trailer is used; a null trailer or null trailer details leaves the
            // result null.
            Trailer trailer = CollectionUtils.getFirstOrNull(movie.getTrailers());

            if (trailer != null && trailer.getDetails() != null) {
                trailerDetails = trailer.getDetails();
            }
        }
        return trailerDetails;
    }

    public static List<Genre> getGenres(Movie movie) {
        List<Genre> genres = new ArrayList<>();
        // Follows the same empty-list fallback as getCast, applied to genres.
        if (movie != null && movie.getGenres() != null && !movie.getGenres().isEmpty()) {
            genres = movie.getGenres();
        }
        return genres;
    }

    public static long getMovieDate(Movie movie) {
        // -1 marks missing details or a missing date, matching getCertificateAge's sentinel.
        return getMovieDetails(movie) != null && getMovieDetails(movie).getMovieDate() != null ? getMovieDetails(movie).getMovieDate() : -1;
    }

    private static MovieDetails getMovieDetails(Movie movie) {
        // Returns null for a null movie or for null details; each detail accessor checks this
        // first.
        return movie == null ? null : movie.getDetails();
    }

    public static String getMovieDetailsImageUrl(Movie movie) {
        MovieDetails movieDetails = getMovieDetails(movie);
        return movieDetails == null ? null : movieDetails.getMovieDetailsImage();
    }

    public static String getPosterImageUrl(Movie movie) {
        return getMovieDetails(movie) == null ? null : getMovieDetails(movie).getPosterImageUrl();
    }

    public static String getRuntime(Movie movie) {
        return getMovieDetails(movie) == null ? null : getMovieDetails(movie).getRunTime();
    }

    public static String getShortSynopsis(Movie movie) {
        return getMovieDetails(movie) == null ? null : getMovieDetails(movie).getShortSynopsis();
    }

    public static String getTitle(Movie movie) {
        return getMovieDetails(movie) == null ? null : getMovieDetails(movie).getTitle();
    }

    public static String getTrailerImageUrl(Movie movie) {
        // The trailer image and video accessors both read the first trailer only and return null
        // when it or its details are missing.
        TrailerDetails trailerDetails = getFirstTrailerDetails(movie);
        return trailerDetails == null ? null : trailerDetails.getTrailerImage();
    }

    public static String getTrailerVideoUrl(Movie movie) {
        TrailerDetails trailerDetails = getFirstTrailerDetails(movie);
        return trailerDetails == null ? null : trailerDetails.getAssetUrl();
    }
}
