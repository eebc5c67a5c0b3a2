/*
 * Reads the game group id from the "Player.GameGroupId" property once at construction and returns
 * it unchanged.
 */
package com.bellabex.android.core.configuration.parser;

import com.bellabex.android.core.configuration.BellabexPlayerConfig;

/* package */ class BellabexPlayerConfigImpl implements BellabexPlayerConfig {
    private final Long gameGroupId;

    public BellabexPlayerConfigImpl(PropertiesMap initialProperties) {
        // Boxed Long, kept as PropertiesMap returns it.
        this.gameGroupId = initialProperties.getLong("Player.GameGroupId");
    }

    @Override
    public Long getGameGroupId() {
        return gameGroupId;
    }
}
