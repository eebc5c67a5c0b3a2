/*
 * Retrofit interface that reports a game score through an asynchronous GET and receives a
 * StatusWrapper in reply.
 */
package com.bellabex.android.core.internal.api;

import com.bellabex.android.common.model.StatusWrapper;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface CiniKitScoreApi {
	/**
	 * score travels as a string alongside scoreFormat. campaignId is boxed, so a null value leaves
	 * it out of the query.
	 */
	@GET("/campaign/updateGameScore")
	void get(@Query("applicationId") String applicationId,
			@Query("campaignId") Long campaignId,
			@Query("campaignVersion") String campaignVersion,
			@Query("score") String score,
			@Query("scoreFormat") String scoreFormat,
			@Query("gamePlayId") String gamePlayId,
			Callback<StatusWrapper> callback);

}
