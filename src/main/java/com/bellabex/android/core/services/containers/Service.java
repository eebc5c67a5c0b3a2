package com.bellabex.android.core.services.containers;

/**
 * Services provided by the CiniKit SDK
 */
public enum Service {
    /**
     * Ten constants in declaration order. Reordering them changes ordinal and compareTo results.
     */
    MOVIE_FEED,
    CAMPAIGN,
    AUDIO,
    CONFIG,
    BASKET,
    GAME,
    TRIGGER,
    APP_SYNC,
    ASSET,
    PLAYER
}
