package com.bellabex.android.core.internal.rest;

import com.bellabex.android.core.BuildConfig;
import com.bellabex.android.core.utils.SdkLog;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * Builds the Retrofit adapters of the SDK. Every adapter reads and writes bodies with the Gson it
 * is given (the SDK passes CiniKitGson) and sends its requests through one shared OkHttp client.
 */
final class RestAdapterFactory {

    private static final long CONNECT_TIMEOUT_SECONDS = 15;
    private static final long READ_TIMEOUT_SECONDS = 30;

    private static OkHttpClient sClient;

    private RestAdapterFactory() {
    }

    /**
     * The adapter for the game-engine API. endpointUrl is the full base URL, the connection
     * protocol and the game-engine URL of the configuration, e.g. "http://host/game-engine"; the
     * API paths ("/player/activate") are appended to it.
     */
    static RestAdapter createForCiniKit(final String endpointUrl, final Gson gson) {
        return create(endpointUrl, gson);
    }

    /**
     * The adapter for plain GET downloads from any host; endpoint is a scheme plus authority, e.g.
     * "http://host:8080".
     */
    static RestAdapter createGeneric(final String endpoint, final Gson gson) {
        return create(endpoint, gson);
    }

    private static RestAdapter create(final String endpoint, final Gson gson) {
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setConverter(new GsonConverter(gson))
                .setClient(new OkClient(getClient()))
                .setLog(new RestAdapter.Log() {
                    @Override
                    public void log(final String message) {
                        SdkLog.d("Retrofit: " + message);
                    }
                })
                .setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .build();
    }

    private static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient();
            sClient.setConnectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            sClient.setReadTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        }
        return sClient;
    }
}
