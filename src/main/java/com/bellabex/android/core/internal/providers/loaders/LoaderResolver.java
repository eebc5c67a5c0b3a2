package com.bellabex.android.core.internal.providers.loaders;

import android.content.Context;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.kit.CiniKitNetworkResolver;
import com.bellabex.android.core.internal.providers.utils.CiniKitFileLocations;

/**
 * Resolves to a single {@link com.bellabex.android.core.internal.providers.loaders.Loader} for the given
 * {@link com.bellabex.android.common.kit.CiniKitLoaderStrategy}
 */

/* package */ final class LoaderResolver {
    private final CiniKitNetworkResolver mCiniKitNetworkResolver;
    private final LoaderNetwork mLoaderNetwork;
    private final LoaderLocalStorage mLoaderLocalStorage;

    /**
     * Loaders are created once per resolver and reused on every lookup. The network loader caches
     * in the directory given by CiniKitFileLocations.
     */
    public LoaderResolver(Context context, CiniKitNetworkResolver ciniKitNetworkResolver, boolean mock) {
        this(new CiniKitFileLocations(context), ciniKitNetworkResolver, mock);
    }

    private LoaderResolver(CiniKitFileLocations fileLocations, CiniKitNetworkResolver ciniKitNetworkResolver, boolean mock) {
        mCiniKitNetworkResolver = ciniKitNetworkResolver;

        mLoaderNetwork = new LoaderNetwork(fileLocations.getCacheDirectory(), mock);
        mLoaderLocalStorage = new LoaderLocalStorage(fileLocations);
    }

    /**
     * Determines which {@link Loader} to use for the given {@link CiniKitLoaderStrategy}.
     *
     * @param strategy The {@link CiniKitLoaderStrategy} to resolve
     *
     * @return If one is found, a {@link Loader}. Else null
     */
    /* package */ Loader getLoaderForStrategy(CiniKitLoaderStrategy strategy) {
        // NETWORK resolves only if isConnected() is true at the moment of the call. When offline,
        // and for any other strategy including null, the result is null, so callers must check for
        // it.
        Loader loader = null;
        if (CiniKitLoaderStrategy.NETWORK == strategy) {
            if (mCiniKitNetworkResolver.isConnected()) {
                loader = mLoaderNetwork;
            }
        } else if (CiniKitLoaderStrategy.LOCAL == strategy) {
            loader = mLoaderLocalStorage;
        }

        return loader;
    }
}
