/*
 * Declares the operations a concrete data source must provide. Each takes a query object (or, for
 * basket items, a plain id) and a typed CiniKitObjectCallback, and reports its outcome through
 * that callback instead of returning a value. LoaderDelegatorImpl gets an instance from
 * LoaderResolver for a chosen strategy and forwards each request to the matching method here. The
 * class is package-private, so it can only be subclassed and referenced inside this package. Its
 * protected methods are still callable from LoaderDelegatorImpl, because Java's protected access
 * includes the package.
 */
package com.bellabex.android.core.internal.providers.loaders;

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

abstract class Loader {

    /**
     * LoaderDelegatorImpl reaches this only through the NETWORK strategy.
     */
    protected abstract void loadApplicationId(CiniKitApiQueryInterface query, CiniKitObjectCallback<ApplicationId> callback);

    protected abstract void loadMovieFeed(CiniKitApiQueryInterface loadMovieFeedQuery, CiniKitObjectCallback<MovieFeed> movieCallback);

    protected abstract void loadBasketFeed(CiniKitApiQueryInterface query, CiniKitObjectCallback<Basket> basketCallback);

    /**
     * Unlike its siblings, this takes a bare id instead of a query, and LoaderDelegatorImpl asks
     * only the LOCAL loader for it.
     */
    protected abstract void loadBasketItemForId(String basketItemId, CiniKitObjectCallback<BasketItem> callback);

    protected abstract void loadCampaignMap(CiniKitApiQueryInterface query, CiniKitObjectCallback<CampaignMapWrapper> callback);

    /**
     * LoaderDelegatorImpl.syncBasket invokes this on the NETWORK loader, while loadBasketFeed
     * above follows the caller's strategy.
     */
    protected abstract void loadBasketSync(CiniKitApiQueryInterface query, CiniKitObjectCallback<Basket> basketCallback);

    public abstract void loadShowTimes(CiniKitApiQueryInterface query, CiniKitObjectCallback<ShowTimeResponse> callback);

    public abstract void loadMovieForId(CiniKitApiQueryInterface query, CiniKitObjectCallback<Movie> movieCallback);

    /**
     * Takes the concrete ApiGetMovieContent rather than the general query interface, so callers
     * must build that specific query type.
     */
    protected abstract void loadMovieForRemoteId(ApiGetMovieContent query, CiniKitObjectCallback<Movie> movieCallback);

    protected abstract void enterCompetition(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> statusCallback);

    protected abstract void loadNortarenSync(CiniKitApiQueryInterface query, CiniKitObjectCallback<NortarenSync> callback);

    /**
     * Scanned and keyed coupon lookups deliver the same ScannedCouponResponse type, and
     * LoaderDelegatorImpl requests both from the NETWORK loader.
     */
    public abstract void getScannedCoupon(CiniKitApiQueryInterface query, CiniKitObjectCallback<ScannedCouponResponse> coupon);

    public abstract void getKeyedCoupon(CiniKitApiQueryInterface query, CiniKitObjectCallback<ScannedCouponResponse> coupon);

    public abstract void activatePlayer(CiniKitApiQueryInterface query, CiniKitObjectCallback<PlayerActivation> callback);

    public abstract void passwordReminder(CiniKitApiQueryInterface coupon, CiniKitObjectCallback<Status> callback);

    public abstract void changePassword(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> callback);

    public abstract void updatePersonalDetails(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> callback);

    public abstract void setNotificationDetails(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> callback);

    protected abstract void loadClientSync(CiniKitApiQueryInterface query, CiniKitObjectCallback<ClientSync> callback);

    /**
     * Separate from loadCampaignMap: this delivers a ServerContainer and is reached only through
     * the NETWORK loader.
     */
    protected abstract void syncCampaigns(CiniKitApiQueryInterface query, CiniKitObjectCallback<ServerContainer> callback);

    public abstract void updateScore(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> callback);
}
