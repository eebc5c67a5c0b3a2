/*
 * Contract for loading the app's data. Each method takes a query describing the request, returns
 * nothing and hands its result to a CiniKitObjectCallback typed to the expected model. Four
 * methods, for Nortaren sync, movie feed, basket and campaigns, also receive a
 * CiniKitStrategyManager as fetchStrategyManager. The rest take only a query and a callback,
 * except fetchBasketItemForId, which takes a plain id string.
 */
package com.bellabex.android.core.internal.providers.fetchers;

import com.bellabex.android.common.kit.CiniKitStrategyManager;
import com.bellabex.android.common.kit.query.ApiGetMovieContent;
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
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;

public interface CiniKitDataFetcher {
    void fetchClientSync(CiniKitApiQueryInterface query, CiniKitObjectCallback<ClientSync> callback);

    void fetchNortarenSync(CiniKitApiQueryInterface query, CiniKitStrategyManager fetchStrategyManager, CiniKitObjectCallback<NortarenSync> callback);

    void fetchMovieFeed(CiniKitApiQueryInterface query, CiniKitStrategyManager fetchStrategyManager, CiniKitObjectCallback<MovieFeed> callback);

    void fetchBasket(CiniKitApiQueryInterface query, CiniKitStrategyManager fetchStrategyManager, CiniKitObjectCallback<Basket> callback);

    void fetchCampaigns(CiniKitApiQueryInterface query, CiniKitStrategyManager fetchStrategyManager, CiniKitObjectCallback<CampaignMapWrapper> callback);

    /**
     * enterCompetition, updatePersonalDetails, setNotificationDetails, updateScore,
     * passwordReminder and changePassword deliver only an outcome Status, not a data model.
     */
    void enterCompetition(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> callback);

    void activatePlayer(CiniKitApiQueryInterface query, CiniKitObjectCallback<PlayerActivation> callback);

    void updatePersonalDetails(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> callback);

    void setNotificationDetails(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> callback);

    void updateScore(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> callback);

    /**
     * Unlike fetchBasket, this takes no strategy manager; both deliver a Basket.
     */
    void syncBasket(CiniKitApiQueryInterface query, CiniKitObjectCallback<Basket> callback);

    void getShowTimes(CiniKitApiQueryInterface query, CiniKitObjectCallback<ShowTimeResponse> callback);

    void passwordReminder(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> callback);

    /**
     * getScannedCoupon and getKeyedCoupon share the ScannedCouponResponse result type.
     */
    void getScannedCoupon(CiniKitApiQueryInterface query, CiniKitObjectCallback<ScannedCouponResponse> callback);

    void getKeyedCoupon(CiniKitApiQueryInterface query, CiniKitObjectCallback<ScannedCouponResponse> callback);

    void changePassword(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> callback);

    /**
     * The only method typed to the concrete ApiGetMovieContent query rather than the interface;
     * loadMovieForId delivers the same Movie type from a general query.
     */
    void loadMovieForRemoteId(ApiGetMovieContent query, CiniKitObjectCallback<Movie> callback);

    void loadMovieForId(CiniKitApiQueryInterface query, CiniKitObjectCallback<Movie> callback);

    /**
     * Identified by a basket item id string instead of a query object.
     */
    void fetchBasketItemForId(String basketItemId, CiniKitObjectCallback<BasketItem> callback);

    void fetchApplicationIdFromNetwork(CiniKitApiQueryInterface anyQuery, CiniKitObjectCallback<ApplicationId> callback);

    /**
     * Delivers a ServerContainer and takes no strategy manager, whereas fetchCampaigns delivers a
     * CampaignMapWrapper.
     */
    void syncCampaigns(CiniKitApiQueryInterface query, CiniKitObjectCallback<ServerContainer> callback);
}
