/*
 * Assembles the whole configuration from one merged PropertiesMap by constructing each section in
 * turn and holding them for the getters. The build section is created first because the app
 * section needs its connection protocol to prefix its links. The remaining sections read the map
 * independently. Any exception thrown by a section constructor, such as one for an unknown
 * protocol or enum value, propagates, and no config object is created.
 */
package com.bellabex.android.core.configuration.parser;

import android.content.Context;

import com.bellabex.android.core.configuration.BellabexAppConfig;
import com.bellabex.android.core.configuration.BellabexBuildConfig;
import com.bellabex.android.core.configuration.BellabexConfig;
import com.bellabex.android.core.configuration.BellabexInternalConfig;
import com.bellabex.android.core.configuration.BellabexPlayerConfig;
import com.bellabex.android.core.configuration.BellabexVuforiaConfig;

/* package */ class BellabexConfigImpl implements BellabexConfig {
    private final BellabexBuildConfig buildConfig;
    private final BellabexAppConfig appConfig;
    private final BellabexPlayerConfig playerConfig;
    private final BellabexVuforiaConfig vuforiaConfig;
    private final BellabexInternalConfig internalConfig;

    public BellabexConfigImpl(Context context, PropertiesMap initialProperties) {
        // Init properties objects
        this.buildConfig = new BellabexBuildConfigImpl(initialProperties);
        // Depends on buildConfig already being assigned; moving this line earlier would
        // dereference a null field.
        this.appConfig = new BellabexAppConfigImpl(context, initialProperties, this.buildConfig.getConnectionProtocol());
        this.playerConfig = new BellabexPlayerConfigImpl(initialProperties);
        this.vuforiaConfig = new BellabexVuforiaConfigImpl(initialProperties);
        this.internalConfig = new BellabexInternalConfigImpl(initialProperties);
    }

    @Override
    public BellabexAppConfig getAppConfig() {
        return appConfig;
    }

    @Override
    public BellabexBuildConfig getBuildConfig() {
        return buildConfig;
    }

    @Override
    public BellabexInternalConfig getInternalConfig() { return internalConfig; }

    @Override
    public BellabexPlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    @Override
    public BellabexVuforiaConfig getVuforiaConfig() {
        return vuforiaConfig;
    }
}
