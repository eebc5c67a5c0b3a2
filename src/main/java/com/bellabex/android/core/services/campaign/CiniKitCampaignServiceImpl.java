/*
 * Implements the campaign service for one application id on top of the data provider. A lookup by
 * id loads the stored campaign map and, if the id is missing, runs at most one campaign sync and
 * then looks again. interactedWithCampaign chains that lookup into an unlock that fires events.
 * performCampaignSync asks for the background asset download only after a sync succeeds. The
 * coupon manager, competition manager and unlocker are each built on first use under the instance
 * lock, then reused by every later call.
 */
package com.bellabex.android.core.services.campaign;

import android.content.Context;
import android.text.TextUtils;

import com.bellabex.android.common.kit.CiniKitStrategyManager;
import com.bellabex.android.common.kit.CiniKitStrategyManagerImpl;
import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.common.model.campaign.CampaignMapWrapper;
import com.bellabex.android.common.model.campaign.CampaignMapWrapperImpl;
import com.bellabex.android.common.model.campaign.ServerContainer;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.CiniKitDataProvider;
import com.bellabex.android.core.internal.providers.utils.StatefulQueryFactory;
import com.bellabex.android.core.services.asset.internal.utils.AssetOperationFlag;
import com.bellabex.android.core.services.basket.CiniKitBasketService;
import com.bellabex.android.core.services.basket.internal.competition.CompetitionStateManager;
import com.bellabex.android.core.services.basket.internal.competition.CompetitionStateManagerImpl;
import com.bellabex.android.core.services.basket.internal.coupon.CouponStateManager;
import com.bellabex.android.core.services.basket.internal.coupon.CouponStateManagerImpl;
import com.bellabex.android.core.services.campaign.internal.unlockcampaign.CiniKitCampaignUnlocker;
import com.bellabex.android.core.services.campaign.internal.unlockcampaign.CiniKitCampaignUnlockerImpl;
import com.bellabex.android.core.services.campaign.internal.utils.CampaignUtils;
import com.bellabex.android.core.services.containers.CiniKitStateFullService;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.tasks.CiniKitAssetSyncService;
import com.bellabex.android.core.utils.SdkLog;

import java.util.HashMap;

/**
 * Campaign loading goes straight to the data provider. Coupons, competitions and unlocking are
 * handed to their state managers and the unlocker, which work on the basket service.
 */
public final class CiniKitCampaignServiceImpl extends CiniKitStateFullService implements CiniKitCampaignService {

    /**
     * These need the basket service, which is looked up through the SDK. The service bundle
     * builds this service before the bundle is registered, so a lookup from the constructor
     * would build another bundle; they are therefore created on first use.
     */
    private CouponStateManager mCouponStateManager;
    private CompetitionStateManager mCompetitionStateManager;
    private CiniKitCampaignUnlocker mCampaignUnlocker;

    /**
     * The base class keeps the context, data provider and application id, and hands them back
     * through getContext, getDataProvider and getApplicationId. Nothing else is set up here,
     * because the helpers are built lazily.
     */
    public CiniKitCampaignServiceImpl(Context context, CiniKitDataProvider dataProvider, String applicationId) {
        super(context, dataProvider, applicationId);
    }

    /**
     * The service is looked up through the SDK each time this is called. If the service registered
     * for Service.BASKET is of another type, the cast throws a ClassCastException.
     */
    private static CiniKitBasketService getBasketService() {
        return (CiniKitBasketService) BellabexSdk.getService(Service.BASKET);
    }

    /**
     * Being synchronized on this instance means two threads arriving together still build only one
     * manager. The basket lookup inside runs only on the first call, and each manager gets its own
     * StatefulQueryFactory.
     */
    private synchronized CouponStateManager getCouponStateManager() {
        if (mCouponStateManager == null) {
            mCouponStateManager = new CouponStateManagerImpl(getApplicationId(), getBasketService(),
                    getDataProvider(), new StatefulQueryFactory(getContext()));
        }
        return mCouponStateManager;
    }

    /**
     * Built the same lazy way as the coupon manager under the same lock, but without a query
     * factory.
     */
    private synchronized CompetitionStateManager getCompetitionStateManager() {
        if (mCompetitionStateManager == null) {
            mCompetitionStateManager = new CompetitionStateManagerImpl(getApplicationId(), getBasketService(),
                    getDataProvider());
        }
        return mCompetitionStateManager;
    }

    /**
     * The unlocker needs no arguments, yet it is still created on first use and shared by later
     * calls.
     */
    private synchronized CiniKitCampaignUnlocker getCampaignUnlocker() {
        if (mCampaignUnlocker == null) {
            mCampaignUnlocker = new CiniKitCampaignUnlockerImpl();
        }
        return mCampaignUnlocker;
    }

    @Override
    public void enterCompetition(final String basketItemId, final String emailAddress,
                                 final CiniKitObjectCallback<Status> masterCallback) {
        // The basket item id is checked by the basket lookup; only the address is checked here,
        // before anything is synced or locked.
        if (TextUtils.isEmpty(emailAddress)) {
            // This failure reaches the callback directly on the calling thread, before the
            // competition manager is created. TextUtils.isEmpty treats both null and "" as empty,
            // so either one lands here.
            masterCallback.onFailure(BellabexError.from("No email address given for the competition entry",
                    BellabexErrorKind.INVALID_REQUEST_PARAMETERS));
        } else {
            // The manager takes over and reports the outcome to masterCallback itself; nothing is
            // returned here.
            getCompetitionStateManager().processCompetition(basketItemId, emailAddress, masterCallback);
        }
    }

    @Override
    public void getCampaignForId(final Long campaignId, final CiniKitObjectCallback<Campaign> masterCallback) {
        // A null id fails before any map load or sync, so the lookup below never sees null.
        if (campaignId == null) {
            masterCallback.onFailure(BellabexError.from("Null campaign id requested",
                    BellabexErrorKind.INVALID_REQUEST_PARAMETERS));
            return;
        }
        SdkLog.d("Looking for campaign with id " + campaignId);
        // Passing true allows one sync when the id is not stored yet.
        findCampaign(campaignId, true, masterCallback);
    }

    /**
     * Looks in the stored campaign map; with syncIfMissing, a campaign not stored yet is looked
     * for again after a campaign sync.
     */
    private void findCampaign(final Long campaignId, final boolean syncIfMissing,
                              final CiniKitObjectCallback<Campaign> masterCallback) {
        // The lookup always uses the default strategy, whatever strategy callers of
        // loadCampaignMap might pass.
        loadCampaignMap(CiniKitStrategyManagerImpl.getDefault(), new CiniKitObjectCallback<CampaignMapWrapper>() {
            @Override
            public void onFailure(BellabexError error) {
                masterCallback.onFailure(error);
            }

            @Override
            public void onSuccess(BellabexDeliverable<CampaignMapWrapper> deliverable) {
                // The map is keyed by campaign id. For example, if id 42 is absent and
                // syncIfMissing is true, a sync runs and then this lookup is repeated.
                final Campaign campaign = deliverable.getContent().getBellabexCampaignMap().get(campaignId);
                if (campaign == null && syncIfMissing) {
                    // The sync uses ALL, so it also requests the full asset download before the
                    // second lookup runs.
                    performCampaignSync(AssetOperationFlag.ALL, new CiniKitObjectCallback<ServerContainer>() {
                        @Override
                        public void onFailure(BellabexError error) {
                            masterCallback.onFailure(error);
                        }

                        @Override
                        public void onSuccess(BellabexDeliverable<ServerContainer> synced) {
                            // The second pass uses false, so a campaign still missing after the
                            // sync fails with NOT_FOUND instead of syncing again. This limits the
                            // recursion to one extra round.
                            findCampaign(campaignId, false, masterCallback);
                        }
                    });
                } else if (campaign == null) {
                    // This branch is reached only when no further sync is allowed, which means on
                    // the second pass.
                    masterCallback.onFailure(BellabexError.from("No campaign with id " + campaignId,
                            BellabexErrorKind.NOT_FOUND));
                } else {
                    // The campaign is wrapped with the data source of the map load, so the caller
                    // learns where the map came from.
                    masterCallback.onSuccess(BellabexDeliverable.from(campaign, deliverable.getDataSource()));
                }
            }
        });
    }

    @Override
    public void getCoupon(final String basketItemId, final String tillPassCode,
                          final CiniKitObjectCallback<BasketItem> masterCallback) {
        SdkLog.d("Retrieving coupon for basket item " + basketItemId);
        // There is no argument check here; the meaning of a null till pass code is left to the
        // coupon manager.
        getCouponStateManager().processCoupon(basketItemId, tillPassCode, masterCallback);
    }

    @Override
    public void interactedWithCampaign(final long campaignId) {
        SdkLog.d("Client interacted with campaign: " + campaignId);
        // The long is boxed, so the null check in getCampaignForId never fires here. The lookup
        // may still trigger a sync.
        getCampaignForId(campaignId, new CiniKitObjectCallback<Campaign>() {
            @Override
            public void onFailure(BellabexError error) {
                // This method returns nothing and takes no callback, so a failed lookup is only
                // logged and nothing is unlocked.
                SdkLog.w("Failed to load campaign " + campaignId + " after interaction: " + error);
            }

            @Override
            public void onSuccess(BellabexDeliverable<Campaign> deliverable) {
                // Passing true adds the action content and fires its events.
                unlockCampaignInBasket(deliverable.getContent(), true);
            }
        });
    }

    @Override
    public void loadCampaignMap(final CiniKitStrategyManager strategyManager,
                                final CiniKitObjectCallback<CampaignMapWrapper> masterCallback) {
        // A null strategy falls back to the default before the provider is asked.
        final CiniKitStrategyManager strategy =
                strategyManager != null ? strategyManager : CiniKitStrategyManagerImpl.getDefault();
        // The provider reports straight to the caller's callback; the result is not wrapped or
        // filtered here.
        getDataProvider().loadCampaignMap(getApplicationId(), strategy, masterCallback);
    }

    @Override
    public void loadPromoCampaigns(final CiniKitObjectCallback<CampaignMapWrapper> masterCallback) {
        // Filtering starts from the full map loaded with the default strategy; CampaignUtils
        // decides which campaigns count as promos. With 10 campaigns of which 3 are promos, the
        // log reads "Found 3 promo campaigns out of 10".
        loadCampaignMap(CiniKitStrategyManagerImpl.getDefault(), new CiniKitObjectCallback<CampaignMapWrapper>() {
            @Override
            public void onFailure(BellabexError error) {
                masterCallback.onFailure(error);
            }

            @Override
            public void onSuccess(BellabexDeliverable<CampaignMapWrapper> deliverable) {
                final CampaignMapWrapper allCampaigns = deliverable.getContent();
                final HashMap<Long, Campaign> promoCampaigns =
                        CampaignUtils.getPromoCampaigns(allCampaigns.getBellabexCampaignMap().values());
                SdkLog.d("Found " + promoCampaigns.size() + " promo campaigns out of "
                        + allCampaigns.getBellabexCampaignMap().size());
                // The promo map keeps the metadata, and so the last-updated time, of the full map.
                final CampaignMapWrapper promoWrapper =
                        new CampaignMapWrapperImpl(promoCampaigns, allCampaigns.getMetadata());
                // The filtered map keeps the data source of the full load.
                masterCallback.onSuccess(BellabexDeliverable.from(promoWrapper, deliverable.getDataSource()));
            }
        });
    }

    @Override
    public void performCampaignSync(final AssetOperationFlag flag,
                                    final CiniKitObjectCallback<ServerContainer> masterCallback) {
        SdkLog.d("Syncing campaigns for application id " + getApplicationId());
        // The sync is keyed by this service's application id only.
        getDataProvider().syncCampaigns(getApplicationId(), new CiniKitObjectCallback<ServerContainer>() {
            @Override
            public void onFailure(BellabexError error) {
                SdkLog.w("Campaign sync failed: " + error);
                // A failed sync does not start any asset download.
                masterCallback.onFailure(error);
            }

            @Override
            public void onSuccess(BellabexDeliverable<ServerContainer> deliverable) {
                // The synced campaigns are stored by now, so the asset download reads them back.
                startAssetService(flag, false);
                // The asset download is requested before this callback runs, so it is already
                // under way when the caller hears of success.
                masterCallback.onSuccess(deliverable);
            }
        });
    }

    @Override
    public void startAssetService(final AssetOperationFlag flag, final boolean forceNetwork) {
        // Only ESSENTIALS selects the narrower download; every other value goes to the else
        // branch.
        if (flag == AssetOperationFlag.ESSENTIALS) {
            CiniKitAssetSyncService.startActionDownloadCampaignsAndEssentialAssets(getContext(),
                    getApplicationId(), forceNetwork);
        } else {
            // A null flag downloads everything, as the asset service does.
            CiniKitAssetSyncService.startActionDownloadCampaignsAndAssets(getContext(),
                    getApplicationId(), forceNetwork);
        }
    }

    @Override
    public void unlockCampaignInBasket(final Campaign campaign, final boolean shouldFireEvents) {
        // A null campaign is only logged; no unlock happens and no error is raised.
        if (campaign == null) {
            SdkLog.w("Null campaign passed for unlocking");
        } else {
            SdkLog.d("Unlocking campaign " + campaign.getId() + " with events " + shouldFireEvents);
            // The unlocker receives the flag unchanged, and it decides what gets added and fired.
            getCampaignUnlocker().resolveForCampaign(campaign, shouldFireEvents);
        }
    }
}
