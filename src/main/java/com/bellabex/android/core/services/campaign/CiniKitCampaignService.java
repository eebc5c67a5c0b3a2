package com.bellabex.android.core.services.campaign;

import com.bellabex.android.common.kit.CiniKitStrategyManager;
import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.common.model.campaign.CampaignMapWrapper;
import com.bellabex.android.common.model.campaign.ServerContainer;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.services.asset.internal.utils.AssetOperationFlag;
import com.bellabex.android.core.services.containers.CiniKitService;

/**
 * Campaigns of one application id: loading and syncing them, unlocking their contents into the
 * basket, and the coupon and competition actions of basket items. Results are delivered only
 * through the supplied callbacks, on a worker thread.
 */
public interface CiniKitCampaignService extends CiniKitService {

    /**
     * Enters the competition of a basket item with the player's e-mail address. The basket is
     * synced first, and the item is marked consumed once the entry has been tried.
     */
    void enterCompetition(String basketItemId, String emailAddress, CiniKitObjectCallback<Status> callback);

    /**
     * The campaign with the given id, from the stored campaign map or, if it is not stored yet,
     * after a campaign sync. An unknown id fails with NOT_FOUND.
     */
    void getCampaignForId(Long campaignId, CiniKitObjectCallback<Campaign> callback);

    /**
     * Redeems the coupon of a basket item and delivers the updated item. A null till pass code
     * redeems a scanned coupon; a typed code redeems a keyed one.
     */
    void getCoupon(String basketItemId, String tillPassCode, CiniKitObjectCallback<BasketItem> callback);

    /**
     * The player chose the campaign: its contents are unlocked into the basket and the events of
     * its action content (such as a navigation request) reach the app's action callbacks.
     */
    void interactedWithCampaign(long campaignId);

    /**
     * Every campaign of the application id, keyed by campaign id, loaded with the given strategy.
     */
    void loadCampaignMap(CiniKitStrategyManager strategyManager, CiniKitObjectCallback<CampaignMapWrapper> callback);

    /**
     * Only the active campaigns that are promos or hold a promo item, keyed by campaign id.
     */
    void loadPromoCampaigns(CiniKitObjectCallback<CampaignMapWrapper> callback);

    /**
     * Asks the server for campaigns added, changed or removed since the stored map, stores them
     * and then starts the asset download for the given flag.
     */
    void performCampaignSync(AssetOperationFlag flag, CiniKitObjectCallback<ServerContainer> callback);

    /**
     * Starts the background service that loads the campaigns and downloads their assets: all of
     * them, or only the essential ones (fingerprints and games). forceNetwork loads the campaigns
     * from the network only.
     */
    void startAssetService(AssetOperationFlag flag, boolean forceNetwork);

    /**
     * Unlocks the campaign's contents into the basket. When shouldFireEvents is false the action
     * content is neither added nor fired.
     */
    void unlockCampaignInBasket(Campaign campaign, boolean shouldFireEvents);
}
