/*
 * Front door for the load and update requests listed here: callers supply a query and a typed
 * callback, and for feeds, movies, show times, campaigns, baskets and Nortaren sync they also
 * choose a CiniKitLoaderStrategy. Methods without a strategy parameter leave the choice of source
 * to the implementation, which in LoaderDelegatorImpl is fixed per method. Results and errors
 * arrive only through the callback, since every method returns void.
 */
package com.bellabex.android.core.internal.providers.loaders;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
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

public interface LoaderDelegator {

    void loadApplicationId(CiniKitApiQueryInterface query, CiniKitObjectCallback<ApplicationId> callback);

    /**
     * The strategy picks which loader answers, and the call ends up in that loader's
     * loadCampaignMap.
     */
    void loadCampaigns(CiniKitApiQueryInterface query, CiniKitLoaderStrategy strategyManager, CiniKitObjectCallback<CampaignMapWrapper> callback);

    void loadMovieFeed(CiniKitApiQueryInterface loadAnonymousMovieFeedQuery, CiniKitLoaderStrategy strategyManager, CiniKitObjectCallback<MovieFeed> callback);

    void loadMovieForId(CiniKitApiQueryInterface query, CiniKitLoaderStrategy strategyManager, CiniKitObjectCallback<Movie> callback);

    void loadMovieForRemoteId(ApiGetMovieContent query, CiniKitLoaderStrategy strategyManager, CiniKitObjectCallback<Movie> callback);

    void loadShowTimes(CiniKitApiQueryInterface query, CiniKitLoaderStrategy strategyManager, CiniKitObjectCallback<ShowTimeResponse> callback);

    void enterCompetition(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> statusCallback);

    /**
     * The only basket method that takes a strategy; the source for syncBasket and
     * loadBasketItemForId is fixed by the implementation.
     */
    void loadBasketFeed(CiniKitApiQueryInterface query, CiniKitLoaderStrategy loaderStrategy, CiniKitObjectCallback<Basket> basketCallback);

    /**
     * Maps to Loader.loadBasketSync, not to a loader method of the same name.
     */
    void syncBasket(CiniKitApiQueryInterface query, CiniKitObjectCallback<Basket> basketCallback);

    void loadNortarenSync(CiniKitApiQueryInterface syncNortarenQuery, CiniKitLoaderStrategy strategyManager, CiniKitObjectCallback<NortarenSync> callback);

    /**
     * Takes a plain id rather than a query object, and offers no strategy choice.
     */
    void loadBasketItemForId(String basketItemId, CiniKitObjectCallback<BasketItem> callback);

    void getScannedCoupon(CiniKitApiQueryInterface query, CiniKitObjectCallback<ScannedCouponResponse> callback);

    void getKeyedCoupon(CiniKitApiQueryInterface query, CiniKitObjectCallback<ScannedCouponResponse> callback);

    void activatePlayer(CiniKitApiQueryInterface query, CiniKitObjectCallback<PlayerActivation> callback);

    void loadClientSync(CiniKitApiQueryInterface query, CiniKitObjectCallback<ClientSync> callback);

    /**
     * Distinct from loadCampaigns: it delivers a ServerContainer and takes no strategy.
     */
    void syncCampaigns(CiniKitApiQueryInterface query, CiniKitObjectCallback<ServerContainer> callback);

    /**
     * This and the account methods below take no strategy and, in LoaderDelegatorImpl, all go to
     * the NETWORK loader.
     */
    void updateScore(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> callback);

    void passwordReminder(CiniKitApiQueryInterface coupon, CiniKitObjectCallback<Status> callback);

    void changePassword(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> callback);

    void updatePersonalDetails(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> callback);

    void setNotificationDetails(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> callback);
}
