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
import com.bellabex.android.common.model.ApiStatusCode;
import com.bellabex.android.common.model.StatusImpl;
import com.bellabex.android.common.model.StatusWrapper;
import com.bellabex.android.common.model.appid.ApplicationId;
import com.bellabex.android.common.model.appid.ApplicationIdImpl;
import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.model.campaign.ServerContainer;
import com.bellabex.android.common.model.clientsync.ClientSync;
import com.bellabex.android.common.model.coupon.ScannedCouponResponse;
import com.bellabex.android.common.model.movies.MovieFeed;
import com.bellabex.android.common.model.movies.MovieWrapper;
import com.bellabex.android.common.model.nortaren.NortarenSync;
import com.bellabex.android.common.model.player.PlayerActivation;
import com.bellabex.android.common.model.showtimes.ShowTimeResponse;
import com.bellabex.android.core.BellabexSdkCore;
import com.bellabex.android.core.internal.rest.CiniKitRestClient;
import com.bellabex.android.core.internal.rest.MockCiniKitRestClient;

import retrofit.Callback;
import retrofit.client.Response;

/**
 * Forwards incoming calls to the specific API requests. When mocking is enabled, some
 * requests are answered with fake results instead.
 */
class NetworkRequestForwarder {
    /**
     * Methods that support mocking use this client only when mock is false. All other forwards
     * always use it.
     */
    private final CiniKitRestClient mRestClient;
    /**
     * When true, only these return fake data: basket sync and retrieval, campaigns, application
     * id, movie feed, player activation, change password, personal details and notification
     * details. Every other forward still calls the network.
     */
    private final boolean mock;

    /**
     * Default constructor
     *
     * @param restClient Rest adapter for API calls
     * @param mock       Flag for mocking results
     */
    public NetworkRequestForwarder(CiniKitRestClient restClient, boolean mock) {
        mRestClient = restClient;
        this.mock = mock;
    }

    /**
     * Forward a basket sync call
     *
     * @param syncQuery        Query and its model for sending to the user's persistent store
     * @param retrofitCallback Rest API callback for this request
     */
    public void forwardBasketSync(ApiPostBasketSync syncQuery, Callback<Basket> retrofitCallback) {
        if (mock) {
            // Fake data is built from BellabexSdkCore.STATIC_CONTEXT, so that context must be set
            // before mocking is used.
            Basket feed = MockCiniKitRestClient.fakeBasket(BellabexSdkCore.STATIC_CONTEXT);
            // Mock results are delivered synchronously on the caller's thread with a null
            // Response. Callbacks must not rely on the Response when mocking is on.
            retrofitCallback.success(feed, null);
        } else {
            // Only the basket payload is sent, whereas forwardRetrieveBasket passes its whole
            // query object.
            mRestClient.getBasketApi().syncBasket(syncQuery.getBasketPayload(), retrofitCallback);
        }
    }

    /**
     * Forward a campaign server call
     *
     * @param campaignQuery    Request model containing API query parameters
     * @param retrofitCallback Rest API callback for this request
     */
    public void forwardCampaignRequest(ApiGetCampaignWrapper campaignQuery, Callback<ServerContainer> retrofitCallback) {
        if (mock) {
            ServerContainer feed = MockCiniKitRestClient.fakeCampaigns(BellabexSdkCore.STATIC_CONTEXT);
            retrofitCallback.success(feed, null);
        } else {
            // Arguments are positional and must follow the API method's parameter order exactly.
            // Swapping two values of the same type compiles but sends the wrong query.
            mRestClient.getCampaignApi().getCampaignUpdates(
                    campaignQuery.getApplicationId(),
                    campaignQuery.getFeatureVersion(),
                    campaignQuery.getAppVersion(),
                    campaignQuery.getLocale(),
                    campaignQuery.getIds(),
                    campaignQuery.getVersions(),
                    campaignQuery.getTestMode(),
                    campaignQuery.getAppType(),
                    campaignQuery.getSiteNames(),
                    campaignQuery.getCanChangeLocale(),
                    retrofitCallback);
        }
    }

    /**
     * Forward a client sync call
     *
     * @param syncQuery        Request model containing API query parameters
     * @param retrofitCallback Rest API callback for this request
     */
    public void forwardClientSync(ApiGetClientSync syncQuery, Callback<ClientSync> retrofitCallback) {
        // Never mocked; this always calls the client sync API, even when mock is true.
        mRestClient.getClientSyncApi().getClientSync(
                syncQuery.getApplicationId(),
                syncQuery.getAppType(),
                syncQuery.getVersion(),
                syncQuery.getClientTime(),
                syncQuery.getLocale(),
                syncQuery.getToken(),
                retrofitCallback
        );
    }

    /**
     * Forward a Nortaren sync call
     *
     * @param syncQuery        Request model containing API query parameters
     * @param retrofitCallback Rest API callback for this request
     */
    public void forwardNortarenSync(ApiGetNortarenSync syncQuery, Callback<NortarenSync> retrofitCallback) {
        // Only the locale is sent; this is never mocked.
        mRestClient.getNortarenSyncApi().getNortarenSync(syncQuery.getLocale(), retrofitCallback);
    }

    /**
     * Forward an asset download request.
     *
     * @param assetPath Remote path for given asset
     * @param callback  Rest API callback for this request
     */
    public void forwardDownloadAsset(String assetPath, Callback<Response> callback) {
        // The callback receives the raw Response; nothing here parses the body. This is never
        // mocked.
        mRestClient.downloadAsset(assetPath, callback);
    }

    /**
     * Forward an enter competition call
     *
     * @param competitionQuery Request model containing the query parameters
     * @param retrofitCallback Rest API callback for this request
     */
    public void forwardEnterCompetition(ApiGetCompetitionEntry competitionQuery, Callback<Basket> retrofitCallback) {
        // Never mocked. The email address is sent together with the campaign, content and basket
        // item identifiers.
        mRestClient.getCompetitionApi().get(
                competitionQuery.getApplicationId(),
                competitionQuery.getCampaignId(),
                competitionQuery.getContentId(),
                competitionQuery.getBasketItemClientId(),
                competitionQuery.getEmailAddress(),
                retrofitCallback);
    }

    /**
     * Forward get application id call
     *
     * @param idQuery          Request model containing user data
     * @param retrofitCallback Rest API callback for this request
     */
    public void forwardGetApplicationId(ApiGetApplicationId idQuery, Callback<ApplicationId> retrofitCallback) {
        if (mock) {
            // The mock returns a fixed fake id with a SUCCESS status and a null first status
            // argument. The query is not read.
            retrofitCallback.success(
                    new ApplicationIdImpl("fake_applicaion_id_123", new StatusImpl(null, ApiStatusCode.SUCCESS)),
                    null);
        } else {
            mRestClient.getApplicationIdApi().getApplicationId(
                    idQuery.getGameGroupId(),
                    idQuery.getUdid(),
                    idQuery.getSiteGroup(),
                    idQuery.getClientType(),
                    idQuery.getToken(),
                    retrofitCallback
            );
        }
    }

    /**
     * Forward get coupon from keyed code
     *
     * @param couponQuery      Request model containing coupon data
     * @param retrofitCallback Rest API callback for this request
     */
    public void forwardGetKeyedCoupon(ApiGetCoupon couponQuery, Callback<ScannedCouponResponse> retrofitCallback) {
        // Differs from the scanned variant only by the till pass code, passed between the serial
        // id and the content set id.
        mRestClient.getKeyedCouponApi().get(
                couponQuery.getApplicationId(),
                couponQuery.getCampaignId(),
                couponQuery.getContentId(),
                couponQuery.getSerialId(),
                couponQuery.getTillPassCode(),
                couponQuery.getContentSetId(),
                couponQuery.getClientVersion(),
                retrofitCallback);
    }

    /**
     * Forward get coupon from scanned code
     *
     * @param couponQuery      Request model containing coupon data
     * @param retrofitCallback Rest API callback for this request
     */
    public void forwardGetScannedCoupon(ApiGetCoupon couponQuery, Callback<ScannedCouponResponse> retrofitCallback) {
        // Same fields as the keyed request but without the till pass code. Both coupon forwards
        // are never mocked.
        mRestClient.getScannedCouponApi().get(
                couponQuery.getApplicationId(),
                couponQuery.getCampaignId(),
                couponQuery.getContentId(),
                couponQuery.getSerialId(),
                couponQuery.getContentSetId(),
                couponQuery.getClientVersion(),
                retrofitCallback);
    }

    /**
     * Forward the movie content request
     *
     * @param movieQuery       Model containing API query parameters
     * @param retrofitCallback Rest API callback for this request
     */
    public void forwardMovieContent(ApiGetMovieContent movieQuery, Callback<MovieWrapper> retrofitCallback) {
        // Never mocked, unlike forwardMovieFeedRequest, which shares the same movie feed API.
        mRestClient.getMovieFeedApi().getMovieContent(movieQuery.getId(), movieQuery.getLocale(), movieQuery.getAppType(), retrofitCallback);
    }

    /**
     * Forward the movie feed request
     *
     * @param movieQuery       Model containing API query parameters
     * @param retrofitCallback Rest API callback for this request
     */
    public void forwardMovieFeedRequest(ApiGetMovieFeed movieQuery, Callback<MovieFeed> retrofitCallback) {
        if (mock) {
            MovieFeed feed = MockCiniKitRestClient.fakeMovieFeed(BellabexSdkCore.STATIC_CONTEXT);
            retrofitCallback.success(feed, null);
        } else {
            // Movie feed with the application id, locale and client type. This path is only taken
            // when mock is false.
            mRestClient.getMovieFeedApi().getMovieFeed(movieQuery.getApplicationId(), movieQuery.getLocale(), movieQuery.getClientType(), retrofitCallback);
        }
    }

    /**
     * Forward a basket retrieval call
     *
     * @param retrieveQuery    Query and its model for retrieving a basket from the user's persistent store
     * @param retrofitCallback Rest API callback for this request
     */
    public void forwardRetrieveBasket(ApiPostBasketRetrieval retrieveQuery, Callback<Basket> retrofitCallback) {
        if (mock) {
            Basket feed = MockCiniKitRestClient.fakeBasket(BellabexSdkCore.STATIC_CONTEXT);
            retrofitCallback.success(feed, null);
        } else {
            // Passes the query object itself rather than extracted fields.
            mRestClient.getBasketApi().retrieveBasket(retrieveQuery, retrofitCallback);
        }
    }

    /**
     * Forward the show time request
     *
     * @param showTimesQuery   Model containing API query parameters
     * @param retrofitCallback Rest API callback for this request
     */
    public void forwardShowTimes(ApiGetMovieShowTimes showTimesQuery, Callback<ShowTimeResponse> retrofitCallback) {
        // Longitude is passed before latitude. Swapping them compiles but asks for show times at
        // another location. This is never mocked.
        mRestClient.getMovieFeedApi()
                .getShowTimes(showTimesQuery.getMovieProviderId(), showTimesQuery.getLocale(), showTimesQuery.getLon(), showTimesQuery.getLat(), retrofitCallback);
    }

    /**
     * Forward the update score request
     *
     * @param scoreRequest     Model containing API query parameters
     * @param retrofitCallback Rest API callback for this request
     */
    public void forwardUpdateScore(ApiGetScoreRequest scoreRequest, Callback<StatusWrapper> retrofitCallback) {
        // Never mocked, so score updates always reach the server.
        mRestClient.getScoreApi().get(scoreRequest.getApplicationId(),
                scoreRequest.getCampaignId(),
                scoreRequest.getCampaignVersion(),
                scoreRequest.getScore(),
                scoreRequest.getScoreFormat(),
                scoreRequest.getGamePlayId(),
                retrofitCallback);
    }

    /**
     * Forward an activate player request
     *
     * @param playerActivate   Model containing API query parameters
     * @param retrofitCallback Rest API callback for this request
     */
    public void forwardPlayerActivate(ApiGetPlayerActivate playerActivate, Callback<PlayerActivation> retrofitCallback) {
        if (mock) {
            // The mock never reads the email or password from the query.
            PlayerActivation statusWrapper = MockCiniKitRestClient.fakePlayerActivate(BellabexSdkCore.STATIC_CONTEXT);
            retrofitCallback.success(statusWrapper, null);
        } else {
            // Login and registration share this call. isLogin() and getRegistrationType() select
            // the mode on the server side.
            mRestClient.getPlayerApi().activate(
                    playerActivate.getApplicationId(),
                    playerActivate.getEmail(),
                    playerActivate.getPassword(),
                    playerActivate.getRegistrationType(),
                    playerActivate.isLogin(),
                    playerActivate.getOptin(),
                    retrofitCallback);
        }
    }

    /**
     * Forward a password reminder request
     *
     * @param passwordReminder Model containing API query parameters
     * @param retrofitCallback Rest API callback for this request
     */
    public void forwardPasswordReminder(ApiGetPasswordReminder passwordReminder, Callback<StatusWrapper> retrofitCallback) {
        // Never mocked, unlike the other player API calls in this class.
        mRestClient.getPlayerApi().passwordReminder(passwordReminder.getApplicationId(), passwordReminder.getEmail(), retrofitCallback);
    }

    /**
     * Forward a change password request
     *
     * @param changePassword   Model containing API query parameters
     * @param retrofitCallback Rest API callback for this request
     */
    public void forwardChangePassword(ApiGetChangePassword changePassword, Callback<StatusWrapper> retrofitCallback) {
        if (mock) {
            // Change password, personal details and notification details all return the same fake
            // status when mocked.
            StatusWrapper statusWrapper = MockCiniKitRestClient.fakeStatus(BellabexSdkCore.STATIC_CONTEXT);
            retrofitCallback.success(statusWrapper, null);
        } else {
            mRestClient.getPlayerApi().changePassword(
                    changePassword.getApplicationId(),
                    changePassword.getEmail(),
                    changePassword.getOldPassword(),
                    changePassword.getNewPassword(),
                    retrofitCallback);
        }
    }

    /**
     * Forward an update personal details request
     *
     * @param updatePersonalDetails Model containing API query parameters
     * @param retrofitCallback      Rest API callback for this request
     */
    public void forwardUpdatePersonalDetails(ApiGetUpdatePersonalDetails updatePersonalDetails, Callback<StatusWrapper> retrofitCallback) {
        if (mock) {
            StatusWrapper statusWrapper = MockCiniKitRestClient.fakeStatus(BellabexSdkCore.STATIC_CONTEXT);
            retrofitCallback.success(statusWrapper, null);
        } else {
            mRestClient.getPlayerApi().updatePersonalDetails(
                    updatePersonalDetails.getApplicationId(),
                    updatePersonalDetails.getGender(),
                    updatePersonalDetails.getDob(),
                    retrofitCallback);
        }
    }

    /**
     * Forward a set notification details request
     *
     * @param notificationDetails Model containing API query parameters
     * @param retrofitCallback    Rest API callback for this request
     */
    public void forwardSetNotificationDetails(ApiGetSetNotificationDetails notificationDetails, Callback<StatusWrapper> retrofitCallback) {
        if (mock) {
            StatusWrapper statusWrapper = MockCiniKitRestClient.fakeStatus(BellabexSdkCore.STATIC_CONTEXT);
            retrofitCallback.success(statusWrapper, null);
        } else {
            mRestClient.getPlayerApi().setNotificationDetails(
                    notificationDetails.getApplicationId(),
                    notificationDetails.getDevicePN(),
                    notificationDetails.getDeviceKey(),
                    retrofitCallback);
        }
    }
}
