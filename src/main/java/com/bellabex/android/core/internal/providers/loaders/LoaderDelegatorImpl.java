/*
 * Routes each request to a Loader chosen by LoaderResolver and passes the caller's callback
 * straight through, so the loader itself reports the result. Most account, coupon and sync methods
 * always ask for the NETWORK loader, loadBasketItemForId always asks for LOCAL, and the feed,
 * movie, show-time, campaign and Nortaren methods use the strategy the caller passes. When the
 * resolver returns null, the method reports failure at once on the calling thread, with
 * REQUEST_FAILED everywhere except enterCompetition, which uses NO_NETWORK. The resolver and
 * network check are either injected or built from a Context.
 */
package com.bellabex.android.core.internal.providers.loaders;

import android.content.Context;
import android.net.ConnectivityManager;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.kit.CiniKitNetworkResolver;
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
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.services.containers.CiniKitProvider;

/**
 * The inherited getContext() is what the built-in connectivity check below relies on.
 */
public class LoaderDelegatorImpl extends CiniKitProvider implements LoaderDelegator {

    /**
     * Maps a CiniKitLoaderStrategy to a Loader; every method asks it again on each call rather
     * than caching a loader.
     */
    private final LoaderResolver mResolver;
    /**
     * Kept so it can be handed to the resolver; this class never calls isConnected itself.
     */
    private final CiniKitNetworkResolver mCiniKitNetworkResolver;

    /**
     * Injection constructor: the given resolver and network check are used as they are, so a
     * caller can substitute its own loaders or connectivity answer.
     */
    public LoaderDelegatorImpl(Context context, LoaderResolver resolver, CiniKitNetworkResolver networkResolver) {
        super(context);
        this.mResolver = resolver;
        this.mCiniKitNetworkResolver = networkResolver;
    }

    /**
     * Self-assembling constructor: builds a connectivity check backed by the system
     * ConnectivityManager, then a LoaderResolver over it, passing mock through to the resolver.
     */
    public LoaderDelegatorImpl(Context context, boolean mock) {
        super(context);
        mCiniKitNetworkResolver = new CiniKitNetworkResolver() {
            @Override
            public boolean isConnected() {
                // Looked up on each isConnected call, so the answer tracks the current network
                // rather than the state at construction time.
                ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                // A network that is still connecting counts as connected; when there is no active
                // network, the null check yields false.
                return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
            }
        };

        // Must come after the network check is assigned above, otherwise the resolver would
        // receive null.
        mResolver = new LoaderResolver(context, mCiniKitNetworkResolver, mock);
    }

    @Override
    public void enterCompetition(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> callback) {
        // Always the NETWORK loader, whatever the caller prefers.
        Loader loader = mResolver.getLoaderForStrategy(CiniKitLoaderStrategy.NETWORK);
        if (loader != null) {
            loader.enterCompetition(query, callback);
        } else {
            // The only method that reports a null loader as NO_NETWORK; every other method uses
            // REQUEST_FAILED with a generic message. The callback fires synchronously, before this
            // method returns.
            callback.onFailure(BellabexError.from("You need to be connected in order to continue", BellabexErrorKind.NO_NETWORK));
        }
    }

    @Override
    public void getKeyedCoupon(CiniKitApiQueryInterface query, CiniKitObjectCallback<ScannedCouponResponse> callback) {
        // Keyed and scanned coupon lookups both go to the NETWORK loader and handle a missing
        // loader the same way.
        Loader loader = mResolver.getLoaderForStrategy(CiniKitLoaderStrategy.NETWORK);
        if (loader != null) {
            loader.getKeyedCoupon(query, callback);
        } else {
            // On this path the failure is delivered on the caller's thread, so the callback must
            // cope with running on whatever thread made the request.
            callback.onFailure(BellabexError.from("Unable to initialise loader", BellabexErrorKind.REQUEST_FAILED));
        }
    }

    @Override
    public void getScannedCoupon(CiniKitApiQueryInterface query, CiniKitObjectCallback<ScannedCouponResponse> callback) {
        Loader loader = mResolver.getLoaderForStrategy(CiniKitLoaderStrategy.NETWORK);
        if (loader != null) {
            loader.getScannedCoupon(query, callback);
        } else {
            callback.onFailure(BellabexError.from("Unable to initialise loader", BellabexErrorKind.REQUEST_FAILED));
        }
    }

    @Override
    public void loadApplicationId(CiniKitApiQueryInterface query, CiniKitObjectCallback<ApplicationId> callback) {
        // The application id comes only from the NETWORK loader.
        Loader loader = mResolver.getLoaderForStrategy(CiniKitLoaderStrategy.NETWORK);
        if (loader != null) {
            loader.loadApplicationId(query, callback);
        } else {
            callback.onFailure(BellabexError.from("Unable to initialise loader", BellabexErrorKind.REQUEST_FAILED));
        }
    }

    @Override
    public void loadBasketFeed(CiniKitApiQueryInterface query, CiniKitLoaderStrategy loaderStrategy, CiniKitObjectCallback<Basket> callback) {
        // Caller-chosen strategy: for example, passing LOCAL sends the basket request to whatever
        // loader the resolver maps to LOCAL.
        Loader loader = mResolver.getLoaderForStrategy(loaderStrategy);
        if (loader != null) {
            loader.loadBasketFeed(query, callback);
        } else {
            callback.onFailure(BellabexError.from("Unable to initialise loader", BellabexErrorKind.REQUEST_FAILED));
        }
    }

    @Override
    public void loadBasketItemForId(String basketItemId, CiniKitObjectCallback<BasketItem> callback) {
        // Basket items are looked up only through the LOCAL loader, by id rather than by query.
        Loader loader = mResolver.getLoaderForStrategy(CiniKitLoaderStrategy.LOCAL);
        if (loader != null) {
            loader.loadBasketItemForId(basketItemId, callback);
        } else {
            callback.onFailure(BellabexError.from("Unable to initialise loader", BellabexErrorKind.REQUEST_FAILED));
        }
    }

    @Override
    public void loadCampaigns(CiniKitApiQueryInterface query, CiniKitLoaderStrategy strategyManager, CiniKitObjectCallback<CampaignMapWrapper> callback) {
        // Forwards to loadCampaignMap, because the method names differ between this interface and
        // Loader.
        Loader loader = mResolver.getLoaderForStrategy(strategyManager);
        if (loader != null) {
            loader.loadCampaignMap(query, callback);
        } else {
            callback.onFailure(BellabexError.from("Unable to initialise loader", BellabexErrorKind.REQUEST_FAILED));
        }

    }

    @Override
    public void loadClientSync(CiniKitApiQueryInterface query, CiniKitObjectCallback<ClientSync> callback) {
        // Client sync is fixed to the NETWORK loader.
        Loader loader = mResolver.getLoaderForStrategy(CiniKitLoaderStrategy.NETWORK);
        if (loader != null) {
            loader.loadClientSync(query, callback);
        } else {
            callback.onFailure(BellabexError.from("Unable to initialise loader", BellabexErrorKind.REQUEST_FAILED));
        }
    }

    @Override
    public void loadNortarenSync(CiniKitApiQueryInterface query, CiniKitLoaderStrategy strategyManager, CiniKitObjectCallback<NortarenSync> callback) {
        // The strategy comes from the caller, unlike syncBasket, syncCampaigns and loadClientSync,
        // which are fixed to NETWORK.
        Loader loader = mResolver.getLoaderForStrategy(strategyManager);
        if (loader != null) {
            loader.loadNortarenSync(query, callback);
        } else {
            callback.onFailure(BellabexError.from("Unable to initialise loader", BellabexErrorKind.REQUEST_FAILED));
        }
    }

    @Override
    public void loadMovieFeed(CiniKitApiQueryInterface query, CiniKitLoaderStrategy strategyManager, CiniKitObjectCallback<MovieFeed> callback) {
        // If the resolver has no loader for the requested strategy, the feed request fails
        // immediately rather than falling back to another strategy.
        Loader loader = mResolver.getLoaderForStrategy(strategyManager);
        if (loader != null) {
            loader.loadMovieFeed(query, callback);
        } else {
            callback.onFailure(BellabexError.from("Unable to initialise loader", BellabexErrorKind.REQUEST_FAILED));
        }
    }

    @Override
    public void loadMovieForId(CiniKitApiQueryInterface query, CiniKitLoaderStrategy strategyManager, CiniKitObjectCallback<Movie> callback) {
        // Same pattern as loadMovieFeed: no fallback between strategies.
        Loader loader = mResolver.getLoaderForStrategy(strategyManager);
        if (loader != null) {
            loader.loadMovieForId(query, callback);
        } else {
            callback.onFailure(BellabexError.from("Unable to initialise loader", BellabexErrorKind.REQUEST_FAILED));
        }
    }

    @Override
    public void loadMovieForRemoteId(ApiGetMovieContent query, CiniKitLoaderStrategy strategyManager, CiniKitObjectCallback<Movie> callback) {
        // Forwards the concrete ApiGetMovieContent query to the loader unchanged.
        Loader loader = mResolver.getLoaderForStrategy(strategyManager);
        if (loader != null) {
            loader.loadMovieForRemoteId(query, callback);
        } else {
            callback.onFailure(BellabexError.from("Unable to initialise loader", BellabexErrorKind.REQUEST_FAILED));
        }
    }

    @Override
    public void loadShowTimes(CiniKitApiQueryInterface query, CiniKitLoaderStrategy strategyManager, CiniKitObjectCallback<ShowTimeResponse> callback) {
        // Show times follow the caller's strategy.
        Loader loader = mResolver.getLoaderForStrategy(strategyManager);
        if (loader != null) {
            loader.loadShowTimes(query, callback);
        } else {
            callback.onFailure(BellabexError.from("Unable to initialise loader", BellabexErrorKind.REQUEST_FAILED));
        }
    }

    @Override
    public void syncBasket(CiniKitApiQueryInterface query, CiniKitObjectCallback<Basket> callback) {
        // Forwards to loadBasketSync on the NETWORK loader, whereas loadBasketFeed uses the
        // caller's strategy.
        Loader loader = mResolver.getLoaderForStrategy(CiniKitLoaderStrategy.NETWORK);
        if (loader != null) {
            loader.loadBasketSync(query, callback);
        } else {
            callback.onFailure(BellabexError.from("Unable to initialise loader", BellabexErrorKind.REQUEST_FAILED));
        }

    }

    @Override
    public void syncCampaigns(CiniKitApiQueryInterface query, CiniKitObjectCallback<ServerContainer> callback) {
        // Campaign sync is fixed to NETWORK, while loadCampaigns lets the caller choose.
        Loader loader = mResolver.getLoaderForStrategy(CiniKitLoaderStrategy.NETWORK);
        if (loader != null) {
            loader.syncCampaigns(query, callback);
        } else {
            callback.onFailure(BellabexError.from("Unable to initialise loader", BellabexErrorKind.REQUEST_FAILED));
        }
    }

    @Override
    public void updateScore(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> callback) {
        // Score updates go only to the NETWORK loader.
        Loader loader = mResolver.getLoaderForStrategy(CiniKitLoaderStrategy.NETWORK);
        if (loader != null) {
            loader.updateScore(query, callback);
        } else {
            callback.onFailure(BellabexError.from("Unable to initialise loader", BellabexErrorKind.REQUEST_FAILED));
        }
    }

    @Override
    public void activatePlayer(CiniKitApiQueryInterface query, CiniKitObjectCallback<PlayerActivation> callback) {
        // Player activation goes only to the NETWORK loader.
        Loader loader = mResolver.getLoaderForStrategy(CiniKitLoaderStrategy.NETWORK);
        if (loader != null) {
            loader.activatePlayer(query, callback);
        } else {
            callback.onFailure(BellabexError.from("Unable to initialise loader", BellabexErrorKind.REQUEST_FAILED));
        }
    }

    @Override
    public void passwordReminder(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> callback) {
        // The password reminder, password change, personal details and notification settings
        // methods all use the NETWORK loader and the same REQUEST_FAILED fallback.
        Loader loader = mResolver.getLoaderForStrategy(CiniKitLoaderStrategy.NETWORK);
        if (loader != null) {
            loader.passwordReminder(query, callback);
        } else {
            callback.onFailure(BellabexError.from("Unable to initialise loader", BellabexErrorKind.REQUEST_FAILED));
        }
    }

    @Override
    public void changePassword(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> callback) {
        Loader loader = mResolver.getLoaderForStrategy(CiniKitLoaderStrategy.NETWORK);
        if (loader != null) {
            loader.changePassword(query, callback);
        } else {
            callback.onFailure(BellabexError.from("Unable to initialise loader", BellabexErrorKind.REQUEST_FAILED));
        }
    }

    @Override
    public void updatePersonalDetails(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> callback) {
        // Personal details changes are never sent to a loader other than the NETWORK one.
        Loader loader = mResolver.getLoaderForStrategy(CiniKitLoaderStrategy.NETWORK);
        if (loader != null) {
            loader.updatePersonalDetails(query, callback);
        } else {
            callback.onFailure(BellabexError.from("Unable to initialise loader", BellabexErrorKind.REQUEST_FAILED));
        }
    }

    @Override
    public void setNotificationDetails(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> callback) {
        // When no loader is available, only onFailure is called and onSuccess never fires for this
        // request.
        Loader loader = mResolver.getLoaderForStrategy(CiniKitLoaderStrategy.NETWORK);
        if (loader != null) {
            loader.setNotificationDetails(query, callback);
        } else {
            callback.onFailure(BellabexError.from("Unable to initialise loader", BellabexErrorKind.REQUEST_FAILED));
        }
    }
}
