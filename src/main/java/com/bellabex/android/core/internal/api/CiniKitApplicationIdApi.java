/*
 * Retrofit interface for one asynchronous GET that asks the server for an ApplicationId. The
 * arguments become query parameters, and the parsed result or the error arrives through the
 * Callback.
 */
package com.bellabex.android.core.internal.api;

import com.bellabex.android.common.model.appid.ApplicationId;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface CiniKitApplicationIdApi {
	/**
	 * token is a primitive long, so it is always sent; String arguments left null are dropped from
	 * the query.
	 */
	@GET("/gameclient/getApplicationId.html")
	void getApplicationId(
			@Query("gameGroupId") final String gameGroupId,
			@Query("udid") final String udid, @Query("siteGroup") final String siteGroup,
			@Query("clientType") final String clientType, @Query("token") final long token,
			final Callback<ApplicationId> callback);
}
