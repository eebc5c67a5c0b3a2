package com.bellabex.android.core.internal.rest;

import com.bellabex.android.core.internal.api.CiniKitGenericApi;
import com.bellabex.android.core.utils.SdkLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the generic GET API for any endpoint (scheme plus authority), building each one once
 * and keeping it for later downloads from the same host.
 */
final class GenericApiStore {

    private final Gson mGson;
    private final Map<String, CiniKitGenericApi> mApis = new HashMap<>();

    GenericApiStore(final Gson gson) {
        mGson = gson;
    }

    synchronized CiniKitGenericApi getGenericApi(final String endpoint) {
        CiniKitGenericApi api = mApis.get(endpoint);
        if (api == null) {
            SdkLog.d("New generic Retrofit API. Endpoint is " + endpoint);
            api = RestAdapterFactory.createGeneric(endpoint, mGson).create(CiniKitGenericApi.class);
            mApis.put(endpoint, api);
        }
        return api;
    }
}
