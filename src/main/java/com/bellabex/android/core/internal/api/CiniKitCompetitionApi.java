/*
 * Retrofit interface for a draw-entry GET that puts the application, campaign and content ids in
 * the path and answers with a Basket through the Callback.
 */
package com.bellabex.android.core.internal.api;

import com.bellabex.android.common.model.basket.Basket;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface CiniKitCompetitionApi {
	
	/**
	 * The three path ids must be non-null because Retrofit rejects a null path value.
	 * basketItemClientId and emailAddress go as query parameters and are omitted when null.
	 */
	@GET("/basket/drawEntry/{applicationId}/{campaignId}/{contentId}")
	void get(@Path("applicationId") String applicationId,
			@Path("campaignId") Long campaignId,
			@Path("contentId") Long contentId,
			@Query("basketItemClientId") String basketItemClientId,
			@Query("emailAddress") String emailAddress, 
			Callback<Basket> callback);
}
