/*
 * Data sources a loader can try, handed out in order by CiniKitStrategyManager.
 */
package com.bellabex.android.common.kit;

public enum CiniKitLoaderStrategy {
    NETWORK,
    LOCAL,
    OTHER
}
