/*
 * Holds the parsed SDK configuration, and the game engine URL derived from it, in one process-wide
 * instance. init builds that instance and get returns it. get yields null until init has run, and
 * each later init call parses the configuration again and replaces the instance.
 */
package com.bellabex.android.core;

import android.content.Context;

import com.bellabex.android.core.configuration.BellabexConfig;
import com.bellabex.android.core.configuration.parser.ConfigurationParser;
import com.bellabex.android.core.configuration.parser.ConfigurationPayload;

public final class CiniKitGlobalSettings {

    private BellabexConfig mConfig;
    private static CiniKitGlobalSettings sInstance;
    private final String mServerEndpoint;

    private CiniKitGlobalSettings(Context context) {
        mConfig = parseConfig(context);
        // Failing here means getConfig never returns null on a constructed instance, and the
        // endpoint lookup below cannot hit a null config.
        if (mConfig == null) throw new IllegalStateException("Null config");
        mServerEndpoint = getConfig().getBuildConfig().getFullGameEngineUrl();
    }

    BellabexConfig getConfig() {
        return mConfig;
    }

    public String getServerEndpoint() {
        return mServerEndpoint;
    }

    private BellabexConfig parseConfig(Context context) {
        ConfigurationParser configurationParser = new ConfigurationParser();
        ConfigurationPayload payload = ConfigurationPayload.getPayload(null, null);
        return configurationParser.parseProperties(context, payload);
    }

    public static CiniKitGlobalSettings get() {
        return sInstance;
    }

    static void init(Context context) {
        sInstance = new CiniKitGlobalSettings(context);
    }

}
