package com.bellabex.android.core.internal.providers.utils;

import com.bellabex.android.core.BellabexSdk;

/**
 * Centralized Location for fetching QueryConfig items
 */
public final class QueryConfigHelper {

    private QueryConfigHelper() {
    }

    /**
     * Each getter reads BellabexSdk's current config on every call, so values are never cached here
     * and reflect any change in config.
     */
    protected static String getClientType() {
        return BellabexSdk.getConfig().getBuildConfig().getClientType();
    }

    protected static String getFeatureVersion() {
        // The numeric value is turned into its decimal string.
        return String.valueOf(BellabexSdk.getConfig().getBuildConfig().getFeatureVersion());
    }

    protected static String getTestMode() {
        return String.valueOf(BellabexSdk.getConfig().getBuildConfig().getTestModeType());
    }

    public static Long getGameGroupId() {
        return BellabexSdk.getConfig().getPlayerConfig().getGameGroupId();
    }

    protected static String getLocale() {
        return BellabexSdk.getConfig().getAppConfig().getDefaultLocale();
    }

    public static String getSiteNames() {
        return BellabexSdk.getConfig().getBuildConfig().getDraftSiteNames();
    }
}
