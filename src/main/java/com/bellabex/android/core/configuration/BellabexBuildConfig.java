/*
 * Read-only build settings; getFullGameEngineUrl is the game engine URL with the protocol scheme
 * prepended, as BellabexBuildConfigImpl builds it.
 */
package com.bellabex.android.core.configuration;

import com.bellabex.android.core.configuration.enums.ConnectionProtocol;

public interface BellabexBuildConfig {
    String getClientType();
    ConnectionProtocol getConnectionProtocol();
    String getDraftSiteNames();
    Long getFeatureVersion();
    String getFullGameEngineUrl();
    String getGameEngineUrl();
    String getTestModeType();
    Boolean isClearDataOnStartupEnabled();
}
