/*
 * Retrofit interface with one asynchronous GET that fetches a NortarenSync for a locale; a null
 * locale is omitted from the query.
 */
package com.bellabex.android.core.internal.api;

import com.bellabex.android.common.model.nortaren.NortarenSync;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface CiniKitNortarenSyncApi {
	@GET("/nortaren/syncNortaren")
	void getNortarenSync(@Query("locale") final String locale, final Callback<NortarenSync> callback);
}
