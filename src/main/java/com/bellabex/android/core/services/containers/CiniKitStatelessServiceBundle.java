/*
 * Builds and holds the three services that need no application id (asset, audio and config), each
 * constructed once from the same context and data provider and exposed through getters. Unlike the
 * application-bound bundle, it takes no application id and logs nothing.
 */
package com.bellabex.android.core.services.containers;

import android.content.Context;

import com.bellabex.android.core.internal.providers.CiniKitDataProvider;
import com.bellabex.android.core.services.asset.CiniKitAssetService;
import com.bellabex.android.core.services.asset.CiniKitAssetServiceImpl;
import com.bellabex.android.core.services.audio.CiniKitAudioService;
import com.bellabex.android.core.services.audio.CiniKitAudioServiceImpl;
import com.bellabex.android.core.services.config.CiniKitConfigService;
import com.bellabex.android.core.services.config.CiniKitConfigServiceImpl;

/**
 * Service bundle that holds all {@link CiniKitStatelessService} instances
 */
public class CiniKitStatelessServiceBundle implements CiniKitServiceBundle {
    private final CiniKitAssetService mAssetService;
    private final CiniKitAudioService mAudioService;
    private final CiniKitConfigService mConfigService;

    /**
     * Each service is created eagerly here. Because the fields are final, the getters return these
     * same instances for the bundle's whole lifetime.
     */
    public CiniKitStatelessServiceBundle(Context context, CiniKitDataProvider dataProvider) {
        mConfigService = new CiniKitConfigServiceImpl(context, dataProvider);
        mAudioService = new CiniKitAudioServiceImpl(context, dataProvider);
        mAssetService = new CiniKitAssetServiceImpl(context, dataProvider);
    }

    public CiniKitAssetService getAssetService() {
        return mAssetService;
    }

    public CiniKitAudioService getAudioService() {
        return mAudioService;
    }

    public CiniKitConfigService getConfigService() {
        return mConfigService;
    }
}
