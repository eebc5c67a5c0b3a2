/*
 * Reads the build settings from the merged properties, parses the connection protocol and derives
 * the full game engine URL from it. The feature version, client type and test mode are fixed in
 * code rather than read. All values are computed in the constructor and never change.
 */
package com.bellabex.android.core.configuration.parser;

import android.support.annotation.Nullable;

import com.bellabex.android.core.configuration.BellabexBuildConfig;
import com.bellabex.android.core.configuration.enums.ConnectionProtocol;

/* package */ class BellabexBuildConfigImpl implements BellabexBuildConfig {

    private final String gameEngineUrl;
    private final Long featureVersion;
    private final String testModeForCampainsEndpoint;
    private final Boolean clearDataOnStartupEnabled;
    private final String draftSiteNames;

    private final String clientType;
    private final ConnectionProtocol connectionProtocol;
    private final String fullGameEngineUrl;

    public BellabexBuildConfigImpl(PropertiesMap initialProperties) {
        String connectionProtocolString = initialProperties.getString("Build.ConnectionProtocol");

        this.gameEngineUrl = initialProperties.getString("Build.GameEngineUrl");
        // Fixed value; no property is consulted.
        this.featureVersion = 10L;
        this.testModeForCampainsEndpoint = getTestModeFromBuildConfig();
        this.clearDataOnStartupEnabled = initialProperties.getBoolean("Build.ClearDataCacheOnStartUp");
        this.draftSiteNames = initialProperties.getString("Build.DraftSiteNames");
        this.clientType =  "CINIMEKIT_ANDROID";
        // An empty or unmatched protocol string yields UNKNOWN, which makes the next line throw
        // IllegalStateException.
        this.connectionProtocol = ConnectionProtocol.fromString(connectionProtocolString);
        this.fullGameEngineUrl = ConfigUtils.combine(connectionProtocol, this.gameEngineUrl);
    }

    @Nullable
    private String getTestModeFromBuildConfig() {

        // Constant "NONE", so this method always returns an empty string.
        String testMode = "NONE";

        // "NONE" maps to an empty test mode
        return ("NONE".equals(testMode)) ? "" : testMode;
    }

    @Override
    public String getClientType() {
        return clientType;
    }

    @Override
    public ConnectionProtocol getConnectionProtocol() {
        return connectionProtocol;
    }

    @Override
    public String getDraftSiteNames() {
        return draftSiteNames;
    }

    @Override
    public Long getFeatureVersion() {
        return featureVersion;
    }

    @Override
    public String getFullGameEngineUrl() {
        return fullGameEngineUrl;
    }

    @Override
    public String getGameEngineUrl() {
        return gameEngineUrl;
    }

    @Override
    public String getTestModeType() {
        return testModeForCampainsEndpoint;
    }

    @Override
    public Boolean isClearDataOnStartupEnabled() {
        return clearDataOnStartupEnabled;
    }
}
