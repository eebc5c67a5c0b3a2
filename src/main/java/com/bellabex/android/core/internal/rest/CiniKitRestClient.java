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

import retrofit.Callback;
import retrofit.client.Response;

/**
 * REST client giving access to the CiniKit APIs.
 */
public interface CiniKitRestClient {

    /**
     * Download an asset from a given absolute URL.
     * @param url The URL as a String. You can provide any valid URL.
     * @param callback A callback for when the download operation is complete. {@link
     * Callback#success} provides the {@link retrofit.client.Response} object for further retrieval
     * of data.
     */
    void downloadAsset(String url, Callback<Response> callback);

    /**
     * The CiniKit REST ApplicationId API. An API object stays bound to the endpoint that was
     * current when it was fetched, so fetch it again after the endpoint changes.
     */
    CiniKitApplicationIdApi getApplicationIdApi();

    /**
     * The main CiniKit REST Basket API.
     * @see com.bellabex.android.core.internal.api.CiniKitBasketApi
     * @return The API.
     */
    CiniKitBasketApi getBasketApi();

    /**
     * The CiniKit REST Campaign API.
     */
    CiniKitCampaignApi getCampaignApi();

    /**
     * The CiniKit REST ClientSync API.
     */
    CiniKitClientSyncApi getClientSyncApi();

    /**
     * The CiniKit REST Competition API.
     */
    CiniKitCompetitionApi getCompetitionApi();

    /**
     * The main CiniKit REST KeyedCoupon API.
     * @see com.bellabex.android.core.internal.api.CiniKitKeyedCouponApi
     * @return The API.
     */
    CiniKitKeyedCouponApi getKeyedCouponApi();

    /**
     * The main CiniKit REST MovieFeed API.
     * @see com.bellabex.android.core.internal.api.CiniKitMovieFeedApi
     * @return The API.
     */
    CiniKitMovieFeedApi getMovieFeedApi();

    /**
     * The main CiniKit REST ScannedCoupon API.
     * @see com.bellabex.android.core.internal.api.CiniKitScannedCouponApi
     * @return The API.
     */
    CiniKitScannedCouponApi getScannedCouponApi();

    /**
     * The main CiniKit REST Score API.
     * @see com.bellabex.android.core.internal.api.CiniKitScoreApi
     * @return The API.
     */
    CiniKitScoreApi getScoreApi();

    /**
     * The main CiniKit REST Player API.
     * @see com.bellabex.android.core.internal.api.CiniKitPlayerApi
     * @return The API.
     */
    CiniKitPlayerApi getPlayerApi();

    /**
     * The CiniKit REST NortarenSync API.
     */
    CiniKitNortarenSyncApi getNortarenSyncApi();

}
