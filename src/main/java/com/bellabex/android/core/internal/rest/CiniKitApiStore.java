/*
 * Builds one Retrofit RestAdapter for a single server endpoint and creates every CiniKit API proxy
 * from it once, in the constructor. All fields are final, so a store is permanently bound to the
 * endpoint it was built with. CiniKitRestClientImpl compares getServerEndpoint with the current
 * global setting and replaces the whole store when they differ.
 */
package com.bellabex.android.core.internal.rest;

import com.bellabex.android.core.internal.api.CiniKitApplicationIdApi;
import com.bellabex.android.core.internal.api.CiniKitBasketApi;
import com.bellabex.android.core.internal.api.CiniKitCampaignApi;
import com.bellabex.android.core.internal.api.CiniKitClientSyncApi;
import com.bellabex.android.core.internal.api.CiniKitCompetitionApi;
import com.bellabex.android.core.internal.api.CiniKitKeyedCouponApi;
import com.bellabex.android.core.internal.api.CiniKitMovieFeedApi;
import com.bellabex.android.core.internal.api.CiniKitNortarenSyncApi;
import com.bellabex.android.core.internal.api.CiniKitPlayerApi;
import com.bellabex.android.core.internal.api.CiniKitScannedCouponApi;
import com.bellabex.android.core.internal.api.CiniKitScoreApi;
import com.bellabex.android.core.utils.SdkLog;
import com.google.gson.Gson;

import retrofit.RestAdapter;

/**
 * Holds the CiniKit Retrofit APIs created for one server endpoint.
 */
class CiniKitApiStore {

    /**
     * Kept only so the owning client can detect that the configured endpoint has changed since
     * this store was built.
     */
    private final String mServerEndpoint;
    private final CiniKitApplicationIdApi mCiniKitApplicationIdApi;
    private final CiniKitBasketApi mCiniKitBasketApi;
    private final CiniKitCampaignApi mCiniKitCampaignApi;
    private final CiniKitClientSyncApi mCiniKitClientSyncApi;
    private final CiniKitCompetitionApi mCiniKitCompetitionApi;
    private final CiniKitMovieFeedApi mCiniKitMovieFeedApi;
    private final CiniKitScannedCouponApi mCiniKitScannedCouponApi;
    private final CiniKitKeyedCouponApi mCiniKitKeyedCouponApi;
    private final CiniKitScoreApi mCiniKitScoreApi;
    private final CiniKitPlayerApi mCiniKitPlayerApi;
    private final CiniKitNortarenSyncApi mCiniKitNortarenSyncApi;

    public CiniKitApiStore(String endpointUrl, Gson gson) {
        SdkLog.d("New Bellabex Retrofit API. Endpoint is " + endpointUrl);
        // Every API below shares this adapter, and with it the same endpoint and Gson instance
        // used for parsing.
        RestAdapter retrofit = RestAdapterFactory.createForCiniKit(endpointUrl, gson);
        mServerEndpoint = endpointUrl;
        // Each create call returns a proxy for the interface. The proxies are stored here and are
        // not recreated on later getter calls.
        mCiniKitApplicationIdApi = retrofit.create(CiniKitApplicationIdApi.class);
        mCiniKitBasketApi = retrofit.create(CiniKitBasketApi.class);
        mCiniKitCampaignApi= retrofit.create(CiniKitCampaignApi.class);
        mCiniKitClientSyncApi= retrofit.create(CiniKitClientSyncApi.class);
        mCiniKitCompetitionApi= retrofit.create(CiniKitCompetitionApi.class);
        mCiniKitMovieFeedApi= retrofit.create(CiniKitMovieFeedApi.class);
        mCiniKitScannedCouponApi= retrofit.create(CiniKitScannedCouponApi.class);
        mCiniKitKeyedCouponApi = retrofit.create(CiniKitKeyedCouponApi.class);
        mCiniKitScoreApi= retrofit.create(CiniKitScoreApi.class);
        mCiniKitPlayerApi = retrofit.create(CiniKitPlayerApi.class);
        mCiniKitNortarenSyncApi = retrofit.create(CiniKitNortarenSyncApi.class);
    }


    public CiniKitApplicationIdApi getApplicationIdApi() {
        return mCiniKitApplicationIdApi;
    }

    public CiniKitBasketApi getBasketApi() {
        return mCiniKitBasketApi;
    }

    public CiniKitCampaignApi getCampaignApi() {
        return mCiniKitCampaignApi ;
    }

    public CiniKitClientSyncApi getClientSyncApi() {
        return mCiniKitClientSyncApi;
    }

    public CiniKitCompetitionApi getCompetitionApi() {
        return mCiniKitCompetitionApi;
    }

    public CiniKitKeyedCouponApi getKeyedCouponApi() {
        return mCiniKitKeyedCouponApi;
    }

    public CiniKitMovieFeedApi getMovieFeedApi() {
        return mCiniKitMovieFeedApi;
    }

    public CiniKitPlayerApi getPlayerApi() {
        return mCiniKitPlayerApi;
    }

    public CiniKitScannedCouponApi getScannedCouponApi() {
        return mCiniKitScannedCouponApi;
    }

    public CiniKitScoreApi getScoreApi() {
        return mCiniKitScoreApi;
    }

    /**
     * Read by CiniKitRestClientImpl.validateApiStore and compared with equals against the global
     * settings endpoint.
     */
    public String getServerEndpoint() {
        return mServerEndpoint;
    }

    /**
     * CiniKitRestClientImpl.getNortarenSyncApi forwards to this getter despite the differing name.
     */
    public CiniKitNortarenSyncApi getCiniKitNortarenSyncApi() {
        return mCiniKitNortarenSyncApi;
    }
}
