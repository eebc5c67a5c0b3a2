/*
 * Iterates over loader strategies; call hasNextStrategy before each getNextStrategy call.
 */
package com.bellabex.android.common.kit;

import java.util.List;

public interface CiniKitStrategyManager {

    CiniKitLoaderStrategy getNextStrategy();

    List<CiniKitLoaderStrategy> getStrategies();

    boolean hasNextStrategy();
}
