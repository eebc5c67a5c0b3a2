/*
 * Groups the five configuration sections into one object, each exposed by its own getter.
 */
package com.bellabex.android.core.configuration;

public interface BellabexConfig {
    BellabexAppConfig getAppConfig();
    BellabexBuildConfig getBuildConfig();
    BellabexInternalConfig getInternalConfig();
    BellabexPlayerConfig getPlayerConfig();
    BellabexVuforiaConfig getVuforiaConfig();
}
