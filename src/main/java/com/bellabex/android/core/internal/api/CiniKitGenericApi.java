package com.bellabex.android.core.internal.api;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Path;

/**
 * Generic API for retrieving / performing GET commands without binding to API model 
 *
 */
public interface CiniKitGenericApi {
	@GET("/{endpoint}")
    
    void get(@Path(value="endpoint", encode=false) String endpoint,
			Callback<Response> response);
}
