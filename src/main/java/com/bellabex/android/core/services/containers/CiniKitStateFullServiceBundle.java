/*
 * Builds and holds one instance of each of the seven application-bound services for a single
 * application id, giving callers typed access through getters. All seven receive the same context
 * and data provider, so they share whatever state that provider keeps. Each service is created
 * once in the constructor and every field is final, so each getter always returns the same
 * instance.
 */
package com.bellabex.android.core.services.containers;

import android.content.Context;

import com.bellabex.android.core.internal.providers.CiniKitDataProvider;
import com.bellabex.android.core.services.appsync.CiniKitAppSyncService;
import com.bellabex.android.core.services.appsync.CiniKitAppSyncServiceImpl;
import com.bellabex.android.core.services.basket.CiniKitBasketService;
import com.bellabex.android.core.services.basket.CiniKitBasketServiceImpl;
import com.bellabex.android.core.services.campaign.CiniKitCampaignService;
import com.bellabex.android.core.services.campaign.CiniKitCampaignServiceImpl;
import com.bellabex.android.core.services.game.CiniKitGameService;
import com.bellabex.android.core.services.game.CiniKitGameServiceImpl;
import com.bellabex.android.core.services.movies.CiniKitMovieService;
import com.bellabex.android.core.services.movies.CiniKitMovieServiceImpl;
import com.bellabex.android.core.services.player.CiniKitPlayerService;
import com.bellabex.android.core.services.player.CiniKitPlayerServiceImpl;
import com.bellabex.android.core.services.trigger.CiniKitTriggerService;
import com.bellabex.android.core.services.trigger.CiniKitTriggerServiceImpl;
import com.bellabex.android.core.utils.SdkLog;

/**
 * Service bundle that holds all {@link CiniKitStateFullService} instances
 */
public class CiniKitStateFullServiceBundle implements CiniKitServiceBundle {
    /**
     * Set only in the constructor, so a bundle serves one application id for its whole lifetime,
     * and a different id needs a new bundle.
     */
    private final CiniKitAppSyncService mAppSyncService;
    private final CiniKitBasketService mBasketService;
    private final CiniKitCampaignService mCampaignService;
    private final CiniKitTriggerService mTriggerService;
    private final CiniKitGameService mGameService;
    private final CiniKitMovieService mMovieService;
    private final CiniKitPlayerService mPlayerService;

    /**
     * Every service receives the same context, data provider and application id. The application
     * id is not checked for null here and is passed on as given.
     */
    public CiniKitStateFullServiceBundle(Context context, CiniKitDataProvider dataProvider, String appId) {
        mCampaignService = new CiniKitCampaignServiceImpl(context, dataProvider, appId);
        mBasketService = new CiniKitBasketServiceImpl(context, dataProvider, appId);
        mAppSyncService = new CiniKitAppSyncServiceImpl(context, dataProvider, appId);
        mTriggerService = new CiniKitTriggerServiceImpl(context, dataProvider, appId);
        mGameService = new CiniKitGameServiceImpl(context, dataProvider, appId);
        mMovieService = new CiniKitMovieServiceImpl(context, dataProvider, appId);
        mPlayerService = new CiniKitPlayerServiceImpl(context, dataProvider, appId);

        // Logged only after all seven services are constructed, so the message marks a fully built
        // bundle.
        SdkLog.d("Service Bundle initialised for application id " + appId);
    }

    /**
     * Returns the shared instance built in the constructor, the same object on every call. No new
     * service is created here.
     */
    public CiniKitAppSyncService getAppSyncService() {
        return mAppSyncService;
    }

    public CiniKitBasketService getBasketService() {
        return mBasketService;
    }

    public CiniKitCampaignService getCampaignService() {
        return mCampaignService;
    }

    public CiniKitGameService getGameService() {
        return mGameService;
    }

    public CiniKitMovieService getMovieService() {
        return mMovieService;
    }

    public CiniKitTriggerService getTriggerService() {
        return mTriggerService;
    }

    public CiniKitPlayerService getPlayerService() {
        return mPlayerService;
    }
}
