/*
 * Runs campaign and asset synchronisation as a queued background service. A static starter packs
 * an action, an application ID and a force-network flag into an intent. onHandleIntent maps the
 * action to an asset flag, ALL or ESSENTIALS, and begins an asynchronous chain: load the campaign
 * map, then load the basket, then sync the assets against both. Progress, success and failure go
 * out through the broadcaster. Each chain ends in onPostExecute, which uses the counter kept by
 * onStartCommand to decide when the service stops.
 */
package com.bellabex.android.core.tasks;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.bellabex.android.common.kit.CiniKitStrategyManager;
import com.bellabex.android.common.kit.CiniKitStrategyManagerImpl;
import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.common.model.campaign.CampaignMapWrapper;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.broadcasts.CiniKitProgressBroadcaster;
import com.bellabex.android.core.internal.providers.broadcasts.CiniKitProgressBroadcasterImpl;
import com.bellabex.android.core.services.asset.CiniKitAssetService;
import com.bellabex.android.core.services.asset.internal.utils.AssetOperationFlag;
import com.bellabex.android.core.services.basket.CiniKitBasketService;
import com.bellabex.android.core.services.campaign.CiniKitCampaignService;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.utils.SdkLog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An {@link android.app.IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 * <p/>
 */
public class CiniKitAssetSyncService extends IntentService {
    /**
     * These are the intent actions matched in onHandleIntent; any other action is silently ignored
     * there.
     */
    private static final String ACTION_DOWNLOAD_CAMPAIGNS_AND_ASSETS = "com.bellabex.android.core.tasks.action.DOWNLOAD_CAMPAIGNS_AND_ASSETS";
    private static final String ACTION_DOWNLOAD_CAMPAIGNS_AND_ESSENTIALS = "com.bellabex.android.core.tasks.action.ACTION_DOWNLOAD_CAMPAIGNS_AND_ESSENTIALS";


    /**
     * The application ID and the forceNetwork flag. A missing flag is read back as false, which
     * selects the default strategy.
     */
    private static final String EXTRA_APPLICATION_ID = "com.bellabex.android.core.tasks.extra.PARAM1";
    private static final String EXTRA_FORCE_NETWORK = "com.bellabex.android.core.tasks.extra.PARAM2";

    /**
     * Created with this service as its context and shared by every request the service handles.
     */
    private final CiniKitProgressBroadcaster mBroadcaster = new CiniKitProgressBroadcasterImpl(this);

    /**
     * Counts starts received in onStartCommand that onPostExecute has not yet finished. Together
     * with the latest start ID, it decides when the service stops.
     */
    private final AtomicInteger mPendingRequests = new AtomicInteger();
    /**
     * Written in onStartCommand on the main thread and read in onPostExecute, which may run on
     * another thread, hence volatile.
     */
    private volatile int mLastStartId;

    /**
     * Starts this service to download campaigns and all assets with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionDownloadCampaignsAndAssets(Context context, String applicationId, boolean forceNetwork) {
        SdkLog.d("AssetSyncService: Requesting service to download campaigns and assets for application id " + applicationId);
        Intent intent = new Intent(context, CiniKitAssetSyncService.class);
        intent.setAction(ACTION_DOWNLOAD_CAMPAIGNS_AND_ASSETS);
        intent.putExtra(EXTRA_APPLICATION_ID, applicationId);
        intent.putExtra(EXTRA_FORCE_NETWORK, forceNetwork);
        // The intent is sent through the application context, so the caller's context is used only
        // to build the intent.
        Context appContext = context.getApplicationContext();
        appContext.startService(intent);
    }

    /**
     * Starts this service to download campaigns and essential assets with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionDownloadCampaignsAndEssentialAssets(Context context, String applicationId, boolean forceNetwork) {
        SdkLog.d("AssetSyncService: Requesting service to download campaigns and assets for application id " + applicationId);
        Intent intent = new Intent(context, CiniKitAssetSyncService.class);
        intent.setAction(ACTION_DOWNLOAD_CAMPAIGNS_AND_ESSENTIALS);
        intent.putExtra(EXTRA_APPLICATION_ID, applicationId);
        intent.putExtra(EXTRA_FORCE_NETWORK, forceNetwork);
        Context appContext = context.getApplicationContext();
        appContext.startService(intent);
    }

    public CiniKitAssetSyncService() {
        super("CiniKitAssetSyncService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SdkLog.d("AssetSyncService: OnCreate.");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mLastStartId = startId;
        mPendingRequests.incrementAndGet();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        SdkLog.d("AssetSyncService: onDestroy");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        SdkLog.d("AssetSyncService: Received intent");
        if (intent != null) {
            final String action = intent.getAction();
            // Both actions share one handler and differ only in the asset flag passed on.
            if (ACTION_DOWNLOAD_CAMPAIGNS_AND_ASSETS.equals(action)) {
                SdkLog.d("AssetSyncService: Service starting action download campaigns and assets");
                final String applicationId = intent.getStringExtra(EXTRA_APPLICATION_ID);
                final boolean forceNetwork = intent.getBooleanExtra(EXTRA_FORCE_NETWORK, false);
                handleActionDownloadCampaignsAndAssets(applicationId, AssetOperationFlag.ALL, forceNetwork);
            }else if(ACTION_DOWNLOAD_CAMPAIGNS_AND_ESSENTIALS.equals(action)){
                SdkLog.d("AssetSyncService: Service starting action download campaigns and essentials");
                final String applicationId = intent.getStringExtra(EXTRA_APPLICATION_ID);
                final boolean forceNetwork = intent.getBooleanExtra(EXTRA_FORCE_NETWORK, false);
                handleActionDownloadCampaignsAndAssets(applicationId, AssetOperationFlag.ESSENTIALS, forceNetwork);
            }
        }else{
            SdkLog.w("AssetSyncService: Null intent passed to intent service");
        }
    }

    /**
     * Loads the basket and syncs the assets of the given campaigns with it.
     */
    private void handleActionDownloadAssets(final ArrayList<Campaign> campaigns, final AssetOperationFlag assetOperationFlag) {
        if (campaigns == null) {
            SdkLog.w("AssetSyncService: Null campaigns passed to asset downloader");
            mBroadcaster.broadcastFailure("AssetSyncService: Null campaigns passed to asset downloader");
        } else {
            //Initiate the Asset Service for processing actual downloads and synchronizations
            SdkLog.d("AssetSyncService: Proceeding to download assets for " + campaigns.size() + " campaigns");
            // Services are looked up from the SDK and cast. The asset service is fetched before
            // the basket load so that the success callback can hand it on to performSync.
            final CiniKitAssetService assetService = (CiniKitAssetService) BellabexSdk.getService(Service.ASSET);
            //Load the user's basket so that it can be synced with the campaigns
            final CiniKitBasketService basketService = (CiniKitBasketService) BellabexSdk.getService(Service.BASKET);
            // The basket always loads with the default strategy, whatever forceNetwork was for the
            // campaign load.
            basketService.loadBellabexBasket(CiniKitStrategyManagerImpl.getDefault(), new CiniKitObjectCallback<Basket>() {
                @Override
                public void onFailure(BellabexError error) {
                    mBroadcaster.broadcastFailure(error.getErrorMessage());
                    onPostExecute();
                }

                @Override
                public void onSuccess(BellabexDeliverable<Basket> result) {
                    // Success hands off to performSync without calling onPostExecute here; the
                    // sync callback ends the chain instead.
                    Basket resultantBasket = result.getContent();
                    performSync(campaigns, resultantBasket, assetOperationFlag, assetService);
                }
            });

        }
    }

    /**
     * Loads the campaigns, then downloads their assets according to the given flag.
     */
    private void handleActionDownloadCampaignsAndAssets(String applicationId, final AssetOperationFlag assetOperationFlag, boolean forceNetwork) {
        SdkLog.d("AssetSyncService: Started action download campaigns and assets for id " + applicationId +" and force network " + forceNetwork);
        // The broadcaster is initialised with 1 before the first progress message of each request.
        mBroadcaster.init(1);
        mBroadcaster.broadcastProgress("AssetSyncService: Loading campaigns...", false);
        CiniKitStrategyManager kitStrategyManager;
        // forceNetwork selects the online-only strategy manager for the campaign load; otherwise
        // the default manager is used.
        if (forceNetwork) {
            SdkLog.d("AssetSyncService: Using network only strategy manager");
            kitStrategyManager = CiniKitStrategyManagerImpl.getOnline();
        } else {
            kitStrategyManager = CiniKitStrategyManagerImpl.getDefault();
        }
        final CiniKitCampaignService campaignService = (CiniKitCampaignService) BellabexSdk.getService(Service.CAMPAIGN);
        campaignService.loadCampaignMap(kitStrategyManager, new CiniKitObjectCallback<CampaignMapWrapper>() {
            @Override
            public void onFailure(BellabexError error) {
                mBroadcaster.broadcastFailure(error.getErrorMessage());
                onPostExecute();
            }

            @Override
            public void onSuccess(BellabexDeliverable<CampaignMapWrapper> result) {

                // The progress text is the campaign count followed by the data source reported in
                // the result.
                mBroadcaster.broadcastProgress(result.getContent().getBellabexCampaignMap().size() + "Campaigns loaded from " + result.getDataSource(), true);
                //Once the campaigns are loaded, process them and download the assets
                ArrayList<Campaign> allCampaigns = new ArrayList<Campaign>(result.getContent().getBellabexCampaignMap().values());
                handleActionDownloadAssets(allCampaigns, assetOperationFlag);
            }
        });

    }

    /**
     * Each chain ends here: every failure callback and the final sync success call this, and it
     * stops the service once no other request is pending.
     */
    void onPostExecute() {
        SdkLog.d("AssetSyncService: All campaigns processed.");
        // Example: starts with IDs 3 and 4 raise the counter to 2. The first finished chain drops
        // it to 1 and nothing stops; the second drops it to 0 and stopSelf(4) runs. stopSelf with
        // an ID stops the service only if that ID is still the most recent start, so a start
        // arriving in the meantime keeps the service alive.
        if (mPendingRequests.decrementAndGet() <= 0) {
            stopSelf(mLastStartId);
        }

    }

    private void performSync(ArrayList<Campaign> allCampaigns, Basket resultantBasket, AssetOperationFlag assetOperationFlag, CiniKitAssetService assetService) {

        // Both outcomes broadcast a result first and then end the chain in onPostExecute.
        assetService.syncAssetsForData(allCampaigns, resultantBasket, assetOperationFlag, new CiniKitCallback() {
            @Override
            public void onFailure() {
                SdkLog.d("AssetSyncService: Failed to process assets");
                mBroadcaster.broadcastFailure("AssetSyncService: Failed to process assets");
                onPostExecute();
            }

            @Override
            public void onSuccess() {
                SdkLog.d("AssetSyncService: Assets processed successfully");
                mBroadcaster.broadcastSuccess();
                onPostExecute();


            }
        });
    }
}
