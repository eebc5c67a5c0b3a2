/*
 * Retrofit interface for one asynchronous GET that returns a ClientSync for an application.
 */
package com.bellabex.android.core.internal.api;

import com.bellabex.android.common.model.clientsync.ClientSync;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface CiniKitClientSyncApi {
	/**
	 * clientTime and token are primitive longs, so both are always sent; null Strings are dropped
	 * from the query.
	 */
	@GET("/player/clientSync")
	void getClientSync(@Query("applicationId") final String applicationId,
			@Query("appType") final String appType, @Query("version") final String version,
			@Query("clientTime") final long clientTime, @Query("locale") final String locale,
			@Query("token") final long token, final Callback<ClientSync> callback);
}
