package com.bellabex.android.app.data.api.bellabex;

import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.configuration.BellabexAppConfig;

import retrofit.RestAdapter;

/**
 * Holds the lazily built client of the app's own API, served by the game engine host, and hands
 * out the legal page URLs of the app configuration.
 */
public abstract class BellabexApiFactory {

    private static BellabexApi api;

    /**
     * Builds the client on the first call, against the game engine URL of the SDK configuration
     * (protocol included), and returns the same instance afterwards.
     */
    public static synchronized BellabexApi getApi() {
        if (api == null) {
            final RestAdapter.Builder restAdapterBuilder = new RestAdapter.Builder();
            restAdapterBuilder.setEndpoint(BellabexSdk.getConfig().getBuildConfig().getFullGameEngineUrl());
            restAdapterBuilder.setLogLevel(RestAdapter.LogLevel.NONE);

            final RestAdapter restAdapter = restAdapterBuilder.build();
            api = restAdapter.create(BellabexApi.class);
        }
        return api;
    }

    private static BellabexAppConfig getAppConfig() {
        return BellabexSdk.getConfig().getAppConfig();
    }

    public static String getCreditsUrl() {
        return getAppConfig().getCreditsUrl();
    }

    public static String getFaqUrl() {
        return getAppConfig().getFaqUrl();
    }

    public static String getPpUrl() {
        return getAppConfig().getPrivacyPolicyUrl();
    }

    public static String getTncUrl() {
        return getAppConfig().getTermsAndConditionsUrl();
    }
}
