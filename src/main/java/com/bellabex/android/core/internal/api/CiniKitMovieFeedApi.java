/*
 * Retrofit interface for movie data. Every call is an asynchronous GET that uses only query
 * parameters and returns its own model type through its Callback.
 */
package com.bellabex.android.core.internal.api;

import com.bellabex.android.common.model.StatusWrapper;
import com.bellabex.android.common.model.movies.MovieFeed;
import com.bellabex.android.common.model.movies.MovieWrapper;
import com.bellabex.android.common.model.showtimes.ShowTimeResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface CiniKitMovieFeedApi {
	@GET("/movie/syncV2")
	void getMovieFeed(@Query("applicationId") String applicationId,
			@Query("locale") String locale, @Query("clientType") String clientType,
			Callback<MovieFeed> callback);

	/**
	 * The clientType argument goes out under the query name appType, whereas getMovieFeed sends it
	 * as clientType.
	 */
	@GET("/movie/getMovieContent")
	void getMovieContent(@Query("movieId") String movieId,
			@Query("locale") String locale, @Query("appType") String clientType,
			Callback<MovieWrapper> callback);

	/**
	 * The favourite state is written through a GET. status is a primitive boolean, so true or
	 * false is always sent.
	 */
	@GET("/game-engine/movie/favorite")
    void setMovieFavorite(@Query("applicationId") String applicationId,
			@Query("locale") String locale, @Query("movieId") String movieId,
			@Query("status") boolean status, Callback<StatusWrapper> callback);

	/**
	 * Longitude and latitude are boxed Floats; a null drops lon or lat from the query instead of
	 * sending a default value.
	 */
	@GET("/movie/getShowTimesByLonLat")
	void getShowTimes(@Query("movieId") String movieId,
			@Query("phoneLocale") String phoneLocale,
			@Query("lon") Float lonitude,
			@Query("lat") Float latitude,
			Callback<ShowTimeResponse> callback);;
}
