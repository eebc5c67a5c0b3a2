/*
 * Player settings, exposing the game group id read from properties.
 */
package com.bellabex.android.core.configuration;

public interface BellabexPlayerConfig {
    Long getGameGroupId();
}
