/*
 * Serves single movies, show times and the movie feed by passing requests to the data provider
 * from the stateful service base, wrapping each caller callback in a movie-specific callback.
 * getMovieForId accepts an http URL carrying the id in its movieId query parameter, a remote
 * provider id when forced, or otherwise an id for the provider's local lookup. getShowTimes chains
 * on that lookup. The default loadMovieFeed orders local and network loading by the age of the
 * last movie fetch timestamp in the SDK preference manager, which clear sets to 0.
 */
package com.bellabex.android.core.services.movies;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.kit.CiniKitStrategyManager;
import com.bellabex.android.common.kit.CiniKitStrategyManagerImpl;
import com.bellabex.android.common.model.movies.Movie;
import com.bellabex.android.common.model.movies.MovieFeed;
import com.bellabex.android.common.model.showtimes.Cinema;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.CiniKitDataProvider;
import com.bellabex.android.core.services.containers.CiniKitStateFullService;
import com.bellabex.android.core.services.movies.internal.callbacks.MovieFeedCallback;
import com.bellabex.android.core.services.movies.internal.callbacks.MovieForIdCallback;
import com.bellabex.android.core.services.movies.internal.callbacks.ShowTimeResponseCallback;
import com.bellabex.android.core.utils.SdkLog;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class CiniKitMovieServiceImpl extends CiniKitStateFullService implements CiniKitMovieService {

	/**
	 * Name of the query parameter read when getMovieForId receives an http URL.
	 */
	protected static final String PARAM_REMOTE_ID = "movieId";
	// 60 seconds
	private static final long LIVE_DATA_THRESHOLD = TimeUnit.SECONDS.toMillis(60);

	public CiniKitMovieServiceImpl(Context pApplicationContext, CiniKitDataProvider pDataProvider, String pApplicationId) {
		super(pApplicationContext, pDataProvider, pApplicationId);
	}

    @Override
    public void getMovieForId(String movieId, boolean forceRemote, CiniKitObjectCallback<Movie> masterCallback) {

        SdkLog.d("Received movie id " + movieId);

        // Checked before startsWith, so a null id fails through the callback instead of throwing.
        if( TextUtils.isEmpty(movieId) )
            masterCallback.onFailure( BellabexError.from("Null movie id requested", BellabexErrorKind.INVALID_REQUEST_PARAMETERS) );
        else if (movieId.startsWith("http") ) {

            // For a string starting with http whose movieId parameter is 123, remoteId is "123"; a
            // missing parameter gives null and fails below.
            final String remoteId = Uri.parse(movieId).getQueryParameter(PARAM_REMOTE_ID);

            SdkLog.d("Extracted remote id " + remoteId);

            if ( TextUtils.isEmpty(remoteId) )
                masterCallback.onFailure( BellabexError.from("Invalid remote ID from URL", BellabexErrorKind.INVALID_REQUEST_PARAMETERS) );
            else
                getMovieForRemoteId(remoteId, new MovieForIdCallback(masterCallback));

        } else if (forceRemote) {
            // Forced lookups treat the given id as the provider's remote id, with no URL parsing.
            getMovieForRemoteId(movieId, new MovieForIdCallback(masterCallback));
        } else {

            SdkLog.d("Using movie id " + movieId);
            getDataProvider().loadMovieForId(movieId, new MovieForIdCallback(masterCallback) );

        }

    }

    private void getMovieForRemoteId(final String providerId, CiniKitObjectCallback<Movie> masterCallback) {

        if( TextUtils.isEmpty(providerId) )
            masterCallback.onFailure( BellabexError.from("Null movie provider id requested", BellabexErrorKind.INVALID_REQUEST_PARAMETERS) );
        else
            getDataProvider().loadMovieForRemoteId(providerId, new MovieForIdCallback(masterCallback));

    }

    @Override
    public void getShowTimes(final String movieId, final Float lon, final Float lat, final CiniKitObjectCallback<List<Cinema>> masterCallback) {

        SdkLog.d("Showtimes: Looking for movie with id='" + movieId + "'");

        // Uses the non-forced lookup, so movieId may be a local id or an http URL; show times are
        // then requested by the found movie's provider id, not the id passed in.
        getMovieForId(movieId, false, new CiniKitObjectCallback<Movie>() {

        	@Override
			public void onFailure(BellabexError pBellabexError) {
        		SdkLog.w( String.format(Locale.US,"Showtimes: Failed to find movie for id %s , error= %s", movieId, pBellabexError.getErrorMessage() ) );
				// The lookup error reaches the caller unchanged.
				masterCallback.onFailure(pBellabexError);
			}

        	@Override
        	public void onSuccess(BellabexDeliverable<Movie> pObjectResult) {
        		final String remoteId = pObjectResult.getContent().getDetails().getMovieProviderId();

                SdkLog.d( String.format(Locale.US,"Showtimes: Requesting show times for movie with id= %s and lat= %f lon= %f", remoteId, lon, lat ) );
        		getDataProvider().getShowTimes(remoteId, lon, lat, new ShowTimeResponseCallback(masterCallback) );
        	}

		});
    }

    @Override
    public void loadMovieFeed(CiniKitObjectCallback<MovieFeed> pMasterCallback) {

        CiniKitStrategyManager strategyManager;

        // Example: after a fetch at T, a call at T+61 s lists NETWORK before LOCAL and one at T+30
        // s lists LOCAL first. A null timestamp also picks LOCAL first, while the 0 written by
        // clear picks NETWORK first on any later call.
        final Long lastFetchTime = BellabexSdk.getPreferenceManager().getLastMovieFetchTimeStamp();
        if(lastFetchTime != null && System.currentTimeMillis() > (lastFetchTime + LIVE_DATA_THRESHOLD))
        	strategyManager = new CiniKitStrategyManagerImpl(CiniKitLoaderStrategy.NETWORK, CiniKitLoaderStrategy.LOCAL);
        else
        	strategyManager = new CiniKitStrategyManagerImpl(CiniKitLoaderStrategy.LOCAL, CiniKitLoaderStrategy.NETWORK);

        SdkLog.d("MovieFeed: Will load with strategy= " + strategyManager);
        loadMovieFeed(strategyManager, pMasterCallback);

    }

    @Override
    public void loadMovieFeed(CiniKitStrategyManager pStrategyManager, CiniKitObjectCallback<MovieFeed> pMasterCallback) {

        SdkLog.d("Loading movie feed from source " + pStrategyManager);

        // The manager goes to the data provider as given, along with the application id from the
        // base service; results reach the caller through a MovieFeedCallback wrapper.
        getDataProvider().loadMovieFeed(getApplicationId(), pStrategyManager, new MovieFeedCallback(pMasterCallback));

    }

    @Override
    public void clear() {
        // Writing 0 makes the next default loadMovieFeed list the network first; the data provider
        // is then asked to clear its movies.
        BellabexSdk.getPreferenceManager().writeLastMovieFetchTimeStamp(0L);
        getDataProvider().clearMovies();
    }

}
