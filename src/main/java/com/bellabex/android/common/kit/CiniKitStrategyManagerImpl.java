/*
 * Walks a read-only list of loader strategies with a cursor that starts before the first entry.
 * The static factories give the common orders.
 */
package com.bellabex.android.common.kit;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CiniKitStrategyManagerImpl implements CiniKitStrategyManager {

    public final List<CiniKitLoaderStrategy> mDataSources;
    /**
     * A value of -1 means nothing has been handed out yet. The cursor only moves forward and is
     * never reset, so each instance is walked once.
     */
    private int index = -1;

    public CiniKitStrategyManagerImpl(List<CiniKitLoaderStrategy> sourcesList) {
        mDataSources = Collections.unmodifiableList(sourcesList);
    }

    public CiniKitStrategyManagerImpl(CiniKitLoaderStrategy... sourcesArray) {
        mDataSources = Collections.unmodifiableList(Arrays.asList(sourcesArray));
    }

    @Override
    public CiniKitLoaderStrategy getNextStrategy() {
        // Moves the cursor before reading. Past the end, List.get throws
        // IndexOutOfBoundsException, so check hasNextStrategy first.
        ++index;
        return mDataSources.get(index);
    }

    @Override
    public List<CiniKitLoaderStrategy> getStrategies() {
        return mDataSources;
    }

    @Override
    public boolean hasNextStrategy() {
        // With [LOCAL, NETWORK], an index of -1 gives true, 0 gives true and 1 gives false; an
        // empty list gives false at once.
        return index < (mDataSources.size() - 1);
    }

    @Override
    public String toString() {
        return "CiniKitStrategyManagerImpl{" +
                "dataSources=" + Arrays.toString(mDataSources.toArray()) +
                '}';
    }

    /**
     * Does local first then network.
     */
    public static CiniKitStrategyManager getDefault() {
        return new CiniKitStrategyManagerImpl(CiniKitLoaderStrategy.LOCAL, CiniKitLoaderStrategy.NETWORK);
    }

    /**
     * Uses local data only.
     */
    public static CiniKitStrategyManager getOffline() {
        return new CiniKitStrategyManagerImpl(CiniKitLoaderStrategy.LOCAL);
    }

    /**
     * Forces the network to be hit
     */
    public static CiniKitStrategyManager getOnline() {
        return new CiniKitStrategyManagerImpl(CiniKitLoaderStrategy.NETWORK);
    }
}
