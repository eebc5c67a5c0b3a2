package com.bellabex.android.core.internal.providers;

import com.bellabex.android.common.kit.CiniKitStrategyManager;
import com.bellabex.android.common.kit.query.CiniKitApiQueryInterface;
import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.model.appid.ApplicationId;
import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.basket.payload.BasketPayload;
import com.bellabex.android.common.model.campaign.CampaignMapWrapper;
import com.bellabex.android.common.model.campaign.ServerContainer;
import com.bellabex.android.common.model.clientsync.ClientSync;
import com.bellabex.android.common.model.coupon.ScannedCouponResponse;
import com.bellabex.android.common.model.movies.Movie;
import com.bellabex.android.common.model.movies.MovieFeed;
import com.bellabex.android.common.model.nortaren.NortarenSync;
import com.bellabex.android.common.model.player.Details;
import com.bellabex.android.common.model.showtimes.ShowTimeResponse;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitErrorCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;

/**
 * The single data entry point of the SDK's services. Each call builds the query for its request,
 * has the data fetcher load it (from the network, local storage or both, as the strategy says),
 * validates what comes back and, where the data is kept on the device, stores it through the
 * {@link CiniKitDataPersister} before the callback hears of it. Results arrive on the callbacks,
 * usually from a background thread.
 */
public interface CiniKitDataProvider {

    /**
     * Posts a competition entry; the query is the entry request.
     */
    void enterCompetition(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> masterCallback);

    /**
     * Asks the server which campaigns changed against the campaign map in deliverable, applies
     * the changes to local storage and reports the server's container.
     */
    void findEntitiesToSync(String applicationId, BellabexDeliverable<CampaignMapWrapper> deliverable, CiniKitObjectCallback<ServerContainer> masterCallback);

    /**
     * The persister every write of this provider goes through.
     */
    CiniKitDataPersister getDataPersister();

    /**
     * Redeems a coupon by its keyed code.
     */
    void getKeyedCoupon(CiniKitApiQueryInterface query, CiniKitObjectCallback<ScannedCouponResponse> masterCallback);

    /**
     * Show times of the movie with the given provider id near lon / lat.
     */
    void getShowTimes(String cinemaLocationId, Float lon, Float lat, CiniKitObjectCallback<ShowTimeResponse> masterCallback);

    /**
     * Asks the server for a new application id.
     */
    void loadApplicationIdFromNetwork(CiniKitObjectCallback<ApplicationId> masterCallback);

    /**
     * Loads the basket of the application id; a basket from the network is stored.
     */
    void loadBasket(String applicationId, CiniKitStrategyManager strategyManager, CiniKitObjectCallback<Basket> masterCallback);

    /**
     * Loads one stored basket item by its client id.
     */
    void loadBasketItemForId(String basketItemId, CiniKitObjectCallback<BasketItem> masterCallback);

    /**
     * Loads the campaign map of the application id and stores it.
     */
    void loadCampaignMap(String applicationId, CiniKitStrategyManager strategyManager, CiniKitObjectCallback<CampaignMapWrapper> masterCallback);

    /**
     * Loads the client sync of the application id and stores it.
     */
    void loadClientSync(String applicationId, CiniKitObjectCallback<ClientSync> masterCallback);

    /**
     * Loads the audio trigger metadata, starts the fingerprint downloads and stores the metadata.
     */
    void loadNortarenSync(CiniKitStrategyManager strategyManager, CiniKitObjectCallback<NortarenSync> masterCallback);

    /**
     * Loads the movie feed; a feed from the network is stored.
     */
    void loadMovieFeed(String applicationId, CiniKitStrategyManager strategyManager, CiniKitObjectCallback<MovieFeed> masterCallback);

    /**
     * Loads one movie by its id, without storing it.
     */
    void loadMovieForId(String movieId, CiniKitObjectCallback<Movie> masterCallback);

    /**
     * Loads one movie by its provider's id; a movie from the network is stored.
     */
    void loadMovieForRemoteId(String providerId, CiniKitObjectCallback<Movie> masterCallback);

    /**
     * Retrieves a coupon: a scanned one when the query has no till pass code, else a keyed one.
     */
    void retrieveCoupon(CiniKitApiQueryInterface query, CiniKitObjectCallback<ScannedCouponResponse> masterCallback);

    /**
     * Posts the basket payload to the server and reports the server's basket, without storing it.
     */
    void syncBasket(BasketPayload basketPayload, CiniKitObjectCallback<Basket> masterCallback);

    /**
     * Loads the campaign map, then syncs the campaign changes with the server.
     */
    void syncCampaigns(String applicationId, CiniKitObjectCallback<ServerContainer> masterCallback);

    /**
     * Posts a game score.
     */
    void updateScore(String applicationId, Long campaignId, String version, String score, String prizeCode, Long gameStartTime, CiniKitCallback masterCallback);

    /**
     * Registers or logs in a player.
     */
    void activatePlayer(String applicationId, String email, String password, String registrationType, boolean isLogin, boolean optin, CiniKitObjectCallback<Details> masterCallback);

    void passwordReminder(String applicationId, String email, CiniKitErrorCallback masterCallback);

    void changePassword(String applicationId, String email, String oldPassword, String newPassword, CiniKitErrorCallback masterCallback);

    void updatePersonalDetails(String applicationId, String gender, String dateOfBirth, CiniKitErrorCallback masterCallback);

    /**
     * Removes every stored movie and genre.
     */
    void clearMovies();

    /**
     * Registers the device's push token.
     */
    void setNotificationDetails(String applicationId, String devicePN, String deviceKey, CiniKitErrorCallback masterCallback);
}
