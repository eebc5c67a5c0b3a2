package com.bellabex.android.core.services.movies;

import com.bellabex.android.common.kit.CiniKitStrategyManager;
import com.bellabex.android.common.model.movies.Movie;
import com.bellabex.android.common.model.movies.MovieFeed;
import com.bellabex.android.common.model.showtimes.Cinema;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.services.containers.CiniKitService;

import java.util.List;

/**
 * Movie lookups and the movie feed. Results are delivered only through the supplied callbacks.
 */
public interface CiniKitMovieService extends CiniKitService {

    /**
     * forceRemote treats movieId as a provider id and skips the local lookup.
     */
    void getMovieForId(String movieId, boolean forceRemote, CiniKitObjectCallback<Movie> masterCallback);

    /**
     * pMovieId is resolved to a movie first, and its provider id is used to fetch the show times.
     */
    void getShowTimes(String pMovieId, Float pLon, Float pLat, CiniKitObjectCallback<List<Cinema>> pMasterCallback);

    /**
     * Load all required movie data, using the default (non-forced) loading strategy
     *
     * @param pMasterCallback The callback to receive the called results
     */
    void loadMovieFeed(CiniKitObjectCallback<MovieFeed> pMasterCallback);

    /**
     * Load all required movie data, using the supplied source
     * @param pStrategyManager The strategy manager that will control source loading
     * @param pMasterCallback The callback to receive the called results
     */
    void loadMovieFeed(CiniKitStrategyManager pStrategyManager, CiniKitObjectCallback<MovieFeed> pMasterCallback);

    /**
     * Drops cached movies and the last-fetch time.
     */
    void clear();

}
