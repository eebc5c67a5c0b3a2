/*
 * Network loader that turns each typed loader request into a call on one shared request forwarder.
 * Each method that forwards a generic CiniKitApiQueryInterface first checks its runtime type and
 * throws IllegalStateException on a mismatch. It then casts the query and passes it to the
 * forwarder along with a network callback built around the caller's masterCallback. Apart from the
 * two by-id lookups that fail at once, this class touches masterCallback only by handing it to
 * that wrapper, so the forwarder and the wrapper decide when and how a result or failure is
 * delivered. The forwarder is created once per instance from a rest client and the mock flag, and
 * every request reuses it.
 */
package com.bellabex.android.core.internal.providers.loaders;

import com.bellabex.android.common.kit.query.ApiGetApplicationId;
import com.bellabex.android.common.kit.query.ApiGetCampaignWrapper;
import com.bellabex.android.common.kit.query.ApiGetChangePassword;
import com.bellabex.android.common.kit.query.ApiGetClientSync;
import com.bellabex.android.common.kit.query.ApiGetCompetitionEntry;
import com.bellabex.android.common.kit.query.ApiGetCoupon;
import com.bellabex.android.common.kit.query.ApiGetMovieContent;
import com.bellabex.android.common.kit.query.ApiGetMovieFeed;
import com.bellabex.android.common.kit.query.ApiGetMovieShowTimes;
import com.bellabex.android.common.kit.query.ApiGetNortarenSync;
import com.bellabex.android.common.kit.query.ApiGetPasswordReminder;
import com.bellabex.android.common.kit.query.ApiGetPlayerActivate;
import com.bellabex.android.common.kit.query.ApiGetScoreRequest;
import com.bellabex.android.common.kit.query.ApiGetSetNotificationDetails;
import com.bellabex.android.common.kit.query.ApiGetUpdatePersonalDetails;
import com.bellabex.android.common.kit.query.ApiPostBasketRetrieval;
import com.bellabex.android.common.kit.query.ApiPostBasketSync;
import com.bellabex.android.common.kit.query.CiniKitApiQueryInterface;
import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.model.appid.ApplicationId;
import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.campaign.CampaignMapWrapper;
import com.bellabex.android.common.model.campaign.ServerContainer;
import com.bellabex.android.common.model.clientsync.ClientSync;
import com.bellabex.android.common.model.coupon.ScannedCouponResponse;
import com.bellabex.android.common.model.movies.Movie;
import com.bellabex.android.common.model.movies.MovieFeed;
import com.bellabex.android.common.model.nortaren.NortarenSync;
import com.bellabex.android.common.model.player.PlayerActivation;
import com.bellabex.android.common.model.showtimes.ShowTimeResponse;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.loaders.callbacks.network.NetworkApplicationIdCallback;
import com.bellabex.android.core.internal.providers.loaders.callbacks.network.NetworkAssetResponseCallback;
import com.bellabex.android.core.internal.providers.loaders.callbacks.network.NetworkBasketCallback;
import com.bellabex.android.core.internal.providers.loaders.callbacks.network.NetworkBasketSyncCallback;
import com.bellabex.android.core.internal.providers.loaders.callbacks.network.NetworkCampaignsLoadCallback;
import com.bellabex.android.core.internal.providers.loaders.callbacks.network.NetworkCampaignsUpdateCallback;
import com.bellabex.android.core.internal.providers.loaders.callbacks.network.NetworkClientSyncCallback;
import com.bellabex.android.core.internal.providers.loaders.callbacks.network.NetworkCompetitionStatusCallback;
import com.bellabex.android.core.internal.providers.loaders.callbacks.network.NetworkCouponResponseCallback;
import com.bellabex.android.core.internal.providers.loaders.callbacks.network.NetworkMovieFeedCallback;
import com.bellabex.android.core.internal.providers.loaders.callbacks.network.NetworkMovieShowTimesCallback;
import com.bellabex.android.core.internal.providers.loaders.callbacks.network.NetworkMovieWrapperCallback;
import com.bellabex.android.core.internal.providers.loaders.callbacks.network.NetworkNortarenSyncCallback;
import com.bellabex.android.core.internal.providers.loaders.callbacks.network.NetworkPlayerResultCallback;
import com.bellabex.android.core.internal.providers.loaders.callbacks.network.NetworkStatusResultCallback;
import com.bellabex.android.core.internal.rest.CiniKitRestClient;
import com.bellabex.android.core.internal.rest.CiniKitRestClientImpl;
import com.bellabex.android.core.utils.SdkLog;

import java.io.File;
import java.io.InputStream;

/**
 * LoaderResolver returns its single instance of this class for the NETWORK strategy only while the
 * network resolver reports a connection, and returns null otherwise, so callers reach these
 * methods only when connected at resolve time.
 */
public class LoaderNetwork extends Loader {
    /**
     * Assigned once in the constructor and never replaced; every forwarding method shares it.
     */
    private final NetworkRequestForwarder mRequestForwarder;

    /**
     * LoaderResolver uses this constructor, passing the cache directory from CiniKitFileLocations.
     */
    LoaderNetwork(File cacheDirectory, boolean mock) {
        // Builds the concrete rest client over cacheDirectory and delegates, so the forwarder is
        // set up in one place.
        this(new CiniKitRestClientImpl(cacheDirectory), mock);
    }

    /**
     * Accepts any CiniKitRestClient implementation; the mock flag is not read here at all.
     */
    LoaderNetwork(CiniKitRestClient restClient, boolean mock) {
        // Both the client and the mock flag go to the forwarder unchanged.
        mRequestForwarder = new NetworkRequestForwarder(restClient, mock);
    }

    /**
     * Requires an ApiGetCompetitionEntry. Class.isInstance returns false for null, so a null query
     * also throws IllegalStateException rather than NullPointerException. For example, passing an
     * ApiGetCoupon throws before anything is forwarded, and masterCallback is never called.
     */
    @Override
    protected void enterCompetition(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> masterCallback) {
        SdkLog.d("Initialising competition entry");
        if (!ApiGetCompetitionEntry.class.isInstance(query)) {
            throw new IllegalStateException("Invalid query passed to network loader");
        }

        // The type check above guarantees this cast cannot throw ClassCastException; the same
        // holds for every cast below that follows such a check.
        ApiGetCompetitionEntry competitionQuery = (ApiGetCompetitionEntry) query;
        // The result type is Status, but this path wraps it in NetworkCompetitionStatusCallback,
        // not in the NetworkStatusResultCallback used by the score and account methods further
        // down.
        mRequestForwarder.forwardEnterCompetition(competitionQuery, new NetworkCompetitionStatusCallback(masterCallback));
    }

    /**
     * Keyed and scanned coupons take the same ApiGetCoupon query type and the same
     * NetworkCouponResponseCallback; only the forwarder method differs, so the query type alone
     * does not tell the two requests apart.
     */
    @Override
    public void getKeyedCoupon(CiniKitApiQueryInterface query,
            CiniKitObjectCallback<ScannedCouponResponse> masterCallback) {
        SdkLog.d("Initialising keyed coupon retrieval");
        if (!ApiGetCoupon.class.isInstance(query)) {
            throw new IllegalStateException("Invalid query passed to network loader");
        }

        ApiGetCoupon couponQuery = (ApiGetCoupon) query;
        mRequestForwarder.forwardGetKeyedCoupon(couponQuery, new NetworkCouponResponseCallback(masterCallback));
    }

    @Override
    public void getScannedCoupon(CiniKitApiQueryInterface query,
            CiniKitObjectCallback<ScannedCouponResponse> masterCallback) {
        SdkLog.d("Initialising scanned coupon retrieval");
        if (!ApiGetCoupon.class.isInstance(query)) {
            throw new IllegalStateException("Invalid query passed to network loader");
        }

        ApiGetCoupon couponQuery = (ApiGetCoupon) query;
        // Same shape as the keyed path, but routed through forwardGetScannedCoupon.
        mRequestForwarder.forwardGetScannedCoupon(couponQuery, new NetworkCouponResponseCallback(masterCallback));
    }

    /**
     * Requires an ApiGetApplicationId; the ApplicationId result reaches masterCallback through
     * NetworkApplicationIdCallback.
     */
    @Override
    protected void loadApplicationId(CiniKitApiQueryInterface query, CiniKitObjectCallback<ApplicationId> masterCallback) {
        SdkLog.d("Initialising application id retrieval");
        if (!ApiGetApplicationId.class.isInstance(query)) {
            throw new IllegalStateException("Invalid query passed to network loader");
        }

        ApiGetApplicationId idQuery = (ApiGetApplicationId) query;
        mRequestForwarder.forwardGetApplicationId(idQuery, new NetworkApplicationIdCallback(masterCallback));
    }

    /**
     * Package-private and not an override, so only code in this package calls it. It does no type
     * check and no logging; assetPath goes to the forwarder unchanged, and the InputStream comes
     * back through NetworkAssetResponseCallback.
     */
    void loadAsset(String assetPath, CiniKitObjectCallback<InputStream> masterCallback) {
        mRequestForwarder.forwardDownloadAsset(assetPath, new NetworkAssetResponseCallback(masterCallback));
    }

    /**
     * Basket retrieval and basket sync both yield a Basket but need different query types and
     * callbacks, so passing an ApiPostBasketSync here throws.
     */
    @Override
    protected void loadBasketFeed(CiniKitApiQueryInterface query, CiniKitObjectCallback<Basket> masterCallback) {
        SdkLog.d("Initialising basket feed retrieval");
        if (!ApiPostBasketRetrieval.class.isInstance(query)) {
            throw new IllegalStateException("Invalid query passed to network loader");
        }

        ApiPostBasketRetrieval retrieveQuery = (ApiPostBasketRetrieval) query;
        mRequestForwarder.forwardRetrieveBasket(retrieveQuery, new NetworkBasketCallback(masterCallback));
    }

    /**
     * Always fails immediately: onFailure runs on the caller's thread with REQUEST_FAILED,
     * basketItemId is ignored, and nothing reaches the forwarder. Callers using this loader must
     * be ready for this failure.
     */
    @Override
    protected void loadBasketItemForId(String basketItemId, CiniKitObjectCallback<BasketItem> masterCallback) {
        //N/A for network requests
        masterCallback.onFailure(BellabexError.from("Cannot retrieve from network", BellabexErrorKind.REQUEST_FAILED));
    }

    /**
     * Requires an ApiPostBasketSync; its Basket result arrives through NetworkBasketSyncCallback
     * rather than the retrieval callback.
     */
    @Override
    protected void loadBasketSync(CiniKitApiQueryInterface query, CiniKitObjectCallback<Basket> masterCallback) {
        SdkLog.d("Initialising basket sync");
        if (!ApiPostBasketSync.class.isInstance(query)) {
            throw new IllegalStateException("Invalid query passed to network loader");
        }

        ApiPostBasketSync syncQuery = (ApiPostBasketSync) query;
        mRequestForwarder.forwardBasketSync(syncQuery, new NetworkBasketSyncCallback(masterCallback));
    }

    /**
     * Shares ApiGetCampaignWrapper and forwardCampaignRequest with syncCampaigns. The only
     * difference is the wrapper: NetworkCampaignsLoadCallback here, feeding a CampaignMapWrapper
     * instead of a ServerContainer.
     */
    @Override
    protected void loadCampaignMap(CiniKitApiQueryInterface query, CiniKitObjectCallback<CampaignMapWrapper> masterCallback) {
        SdkLog.d("Initialising campaign map loading");
        if (!ApiGetCampaignWrapper.class.isInstance(query)) {
            throw new IllegalStateException("Invalid query passed to network loader");
        }
        ApiGetCampaignWrapper campaignQuery = (ApiGetCampaignWrapper) query;

        mRequestForwarder.forwardCampaignRequest(campaignQuery, new NetworkCampaignsLoadCallback(masterCallback));
    }

    /**
     * Requires an ApiGetClientSync; the ClientSync result comes through NetworkClientSyncCallback.
     */
    @Override
    protected void loadClientSync(CiniKitApiQueryInterface query, CiniKitObjectCallback<ClientSync> masterCallback) {
        SdkLog.d("Initialising client sync");
        if (!ApiGetClientSync.class.isInstance(query)) {
            throw new IllegalStateException("Invalid query passed to network loader");
        }

        ApiGetClientSync syncQuery = (ApiGetClientSync) query;
        mRequestForwarder.forwardClientSync(syncQuery, new NetworkClientSyncCallback(masterCallback));
    }

    /**
     * Requires an ApiGetNortarenSync; the NortarenSync result comes through
     * NetworkNortarenSyncCallback.
     */
    @Override
    protected void loadNortarenSync(CiniKitApiQueryInterface query, CiniKitObjectCallback<NortarenSync> masterCallback) {
        SdkLog.d("Initialising nortaren sync");
        if (!ApiGetNortarenSync.class.isInstance(query)) {
            throw new IllegalStateException("Invalid query passed to network loader");
        }

        ApiGetNortarenSync syncQuery = (ApiGetNortarenSync) query;
        mRequestForwarder.forwardNortarenSync(syncQuery, new NetworkNortarenSyncCallback(masterCallback));
    }

    /**
     * Requires an ApiGetMovieFeed; the MovieFeed result comes through NetworkMovieFeedCallback.
     */
    @Override
    protected void loadMovieFeed(CiniKitApiQueryInterface query, CiniKitObjectCallback<MovieFeed> masterCallback) {
        SdkLog.d("Initialising movie feed loading");
        if (!ApiGetMovieFeed.class.isInstance(query)) {
            throw new IllegalStateException("Invalid query passed to network loader");
        }
        ApiGetMovieFeed movieQuery = (ApiGetMovieFeed) query;

        mRequestForwarder.forwardMovieFeedRequest(movieQuery, new NetworkMovieFeedCallback(masterCallback));
    }

    /**
     * Like loadBasketItemForId, this fails at once with REQUEST_FAILED without checking or
     * forwarding the query. In this class a Movie is fetched over the network only through
     * loadMovieForRemoteId.
     */
    @Override
    public void loadMovieForId(CiniKitApiQueryInterface query, CiniKitObjectCallback<Movie> masterCallback) {
        //N/A for network requests
        masterCallback.onFailure(BellabexError.from("Cannot retrieve from network", BellabexErrorKind.REQUEST_FAILED));
    }

    /**
     * Takes an already typed ApiGetMovieContent, so there is no isInstance check. A null
     * movieQuery throws NullPointerException at getId() in the log line, before anything is
     * forwarded.
     */
    @Override
    protected void loadMovieForRemoteId(ApiGetMovieContent movieQuery, CiniKitObjectCallback<Movie> masterCallback) {
        SdkLog.d("Initialising movie content loading for remote id " + movieQuery.getId());
        mRequestForwarder.forwardMovieContent(movieQuery, new NetworkMovieWrapperCallback(masterCallback));
    }

    /**
     * The type check comes before logging because the log line needs getMovieProviderId() from the
     * cast query; the exception message here names show times rather than the network loader.
     */
    @Override
    public void loadShowTimes(CiniKitApiQueryInterface query,
            CiniKitObjectCallback<ShowTimeResponse> masterCallback) {
        if (!ApiGetMovieShowTimes.class.isInstance(query)) {
            throw new IllegalStateException("Invalid query passed to load show times");
        }

        ApiGetMovieShowTimes showTimesQuery = (ApiGetMovieShowTimes) query;
        SdkLog.d("Initialising show times retrieval for remote id " + showTimesQuery.getMovieProviderId());
        mRequestForwarder.forwardShowTimes(showTimesQuery, new NetworkMovieShowTimesCallback(masterCallback));
    }

    /**
     * Same query type and forwarder call as loadCampaignMap; only NetworkCampaignsUpdateCallback
     * differs, delivering a ServerContainer to masterCallback.
     */
    @Override
    protected void syncCampaigns(CiniKitApiQueryInterface query, CiniKitObjectCallback<ServerContainer> masterCallback) {
        SdkLog.d("Initialising campaign update loading");
        if (!ApiGetCampaignWrapper.class.isInstance(query)) {
            throw new IllegalStateException("Invalid query passed to network loader");
        }
        ApiGetCampaignWrapper campaignQuery = (ApiGetCampaignWrapper) query;

        mRequestForwarder.forwardCampaignRequest(campaignQuery, new NetworkCampaignsUpdateCallback(masterCallback));
    }

   /**
    * First of five Status operations that all wrap masterCallback in NetworkStatusResultCallback;
    * they differ only in the required query type and the forwarder method.
    */
   @Override
    public void updateScore(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> masterCallback) {
        SdkLog.d("Initialising score updating");
        if (!ApiGetScoreRequest.class.isInstance(query)) {
            throw new IllegalStateException("Invalid query passed to network loader");
        }
        ApiGetScoreRequest scoreRequest = (ApiGetScoreRequest) query;

        mRequestForwarder.forwardUpdateScore(scoreRequest, new NetworkStatusResultCallback(masterCallback));
    }

    /**
     * Returns a PlayerActivation rather than a Status, so it uses NetworkPlayerResultCallback.
     */
    @Override
    public void activatePlayer(CiniKitApiQueryInterface query, CiniKitObjectCallback<PlayerActivation> masterCallback) {
        SdkLog.d("Initialising player activation");
        if (!ApiGetPlayerActivate.class.isInstance(query)) {
            throw new IllegalStateException("Invalid query passed to network loader");
        }

        ApiGetPlayerActivate playerActivate = (ApiGetPlayerActivate) query;
        mRequestForwarder.forwardPlayerActivate(playerActivate, new NetworkPlayerResultCallback(masterCallback));
    }

    /**
     * Requires an ApiGetChangePassword. Any other query throws, including another Status query
     * such as ApiGetPasswordReminder.
     */
    @Override
    public void changePassword(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> masterCallback) {
        SdkLog.d("Initialising password change");
        if (!ApiGetChangePassword.class.isInstance(query)) {
            throw new IllegalStateException("Invalid query passed to network loader");
        }

        ApiGetChangePassword changePassword = (ApiGetChangePassword) query;
        mRequestForwarder.forwardChangePassword(changePassword, new NetworkStatusResultCallback(masterCallback));
    }

    /**
     * Requires an ApiGetPasswordReminder; forwarded through forwardPasswordReminder with the
     * shared status callback.
     */
    @Override
    public void passwordReminder(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> masterCallback) {
        SdkLog.d("Initialising password reminder");
        if (!ApiGetPasswordReminder.class.isInstance(query)) {
            throw new IllegalStateException("Invalid query passed to network loader");
        }

        ApiGetPasswordReminder passwordReminder = (ApiGetPasswordReminder) query;
        mRequestForwarder.forwardPasswordReminder(passwordReminder, new NetworkStatusResultCallback(masterCallback));
    }

    /**
     * Requires an ApiGetUpdatePersonalDetails; forwarded through forwardUpdatePersonalDetails with
     * the shared status callback.
     */
    @Override
    public void updatePersonalDetails(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> masterCallback) {
        SdkLog.d("Initialising password reminder");
        if (!ApiGetUpdatePersonalDetails.class.isInstance(query)) {
            throw new IllegalStateException("Invalid query passed to network loader");
        }

        ApiGetUpdatePersonalDetails updatePersonalDetails = (ApiGetUpdatePersonalDetails) query;
        mRequestForwarder.forwardUpdatePersonalDetails(updatePersonalDetails, new NetworkStatusResultCallback(masterCallback));
    }

    /**
     * Requires an ApiGetSetNotificationDetails; forwarded through forwardSetNotificationDetails
     * with the shared status callback.
     */
    @Override
    public void setNotificationDetails(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> masterCallback) {
        SdkLog.d("Initialising password reminder");
        if (!ApiGetSetNotificationDetails.class.isInstance(query)) {
            throw new IllegalStateException("Invalid query passed to network loader");
        }

        ApiGetSetNotificationDetails notificationDetails = (ApiGetSetNotificationDetails) query;
        mRequestForwarder.forwardSetNotificationDetails(notificationDetails, new NetworkStatusResultCallback(masterCallback));
    }
}
