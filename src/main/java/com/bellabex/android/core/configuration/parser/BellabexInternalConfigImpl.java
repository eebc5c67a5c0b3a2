/*
 * Holds the locale label that ConfigurationPayload.read appends under
 * "internal.application.configlocale", such as FR_FR, or GN_GN when no country or language file
 * was found.
 */
package com.bellabex.android.core.configuration.parser;

import com.bellabex.android.core.configuration.BellabexInternalConfig;

public class BellabexInternalConfigImpl implements BellabexInternalConfig {

    private final String loadedLocale;

    public BellabexInternalConfigImpl(PropertiesMap initialProperties) {
        this.loadedLocale = initialProperties.getString("internal.application.configlocale");
    }

    @Override
    public String getLoadedLocale() {
        return loadedLocale;
    }
}
