/*
 * Runs each data request on a newly started background thread and hands it to a shared loader
 * delegator, which reports the result through the caller's callback. Some requests pass the
 * caller's master callback straight to the delegator. Fetches that use a strategy manager wrap it
 * in a local callback instead. On each failure, that callback asks the manager for its next
 * strategy and retries. The master callback gets one generic failure only once no strategies are
 * left. This class never switches threads before calling the master callback, so the thread that
 * runs it is whichever one the delegator calls back on.
 */
package com.bellabex.android.core.internal.providers.fetchers;

import static com.bellabex.android.core.CiniKitValidator.runningOnBackgroundThread;

import android.content.Context;
import android.os.Process;

import com.bellabex.android.common.kit.CiniKitStrategyManager;
import com.bellabex.android.common.kit.CiniKitStrategyManagerImpl;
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
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.loaders.LoaderDelegator;
import com.bellabex.android.core.internal.providers.loaders.LoaderDelegatorImpl;
import com.bellabex.android.core.services.containers.CiniKitProvider;
import com.bellabex.android.core.utils.SdkLog;

/**
 * Implements the data-fetching interface on top of CiniKitProvider. Each public method returns at
 * once, and its work finishes later on its own thread.
 */
public class CiniKitDataFetcherImpl extends CiniKitProvider
        implements CiniKitDataFetcher {

    /**
     * Created once in the constructor and used by every worker thread. Requests issued close
     * together can therefore call into it from several threads at the same time.
     */
    private final LoaderDelegator mDelegator;

    public CiniKitDataFetcherImpl(
            final Context context, final boolean mock) {
        super(context);
        // The mock flag is only forwarded. What it changes is decided inside LoaderDelegatorImpl.
        mDelegator = new LoaderDelegatorImpl(context, mock);
    }

    @Override
    public void enterCompetition(CiniKitApiQueryInterface query, CiniKitObjectCallback<Status> masterCallback) {
        // Each call starts a fresh thread with no pooling, so the caller's thread is never blocked
        // by the request. Nothing here limits how many such threads run at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Applies to the calling thread, which here is the new worker. The value 10 is
                // Android's background niceness, so the worker yields CPU to foreground and UI
                // work.
                Process.setThreadPriority(10);
                // Called inside run(), so the validator sees the worker thread rather than the
                // thread that invoked enterCompetition.
                runningOnBackgroundThread();
                // The master callback goes to the delegator unchanged, so any failure it reports
                // reaches the caller as is, with no retry here.
                mDelegator.enterCompetition(query, masterCallback);
            }
        }).start();
    }

    @Override
    public void fetchApplicationIdFromNetwork(final CiniKitApiQueryInterface query,
            final CiniKitObjectCallback<ApplicationId> masterCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(10);
                runningOnBackgroundThread();
                mDelegator.loadApplicationId(query, masterCallback);
            }
        }).start();
    }

    @Override
    public void fetchBasket(final CiniKitApiQueryInterface query,
            final CiniKitStrategyManager strategyManager,
            final CiniKitObjectCallback<Basket> masterCallback) {
        // Logged on the caller's thread before the worker starts, so the message appears even if
        // the thread never runs.
        SdkLog.d("Fetching basket");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(10);
                runningOnBackgroundThread();
                // Retry chain for the basket feed. Example with a manager holding two strategies:
                // the first load uses strategy one and fails. onFailure sees hasNextStrategy true
                // and loads again with strategy two, passing this same callback. If that also
                // fails, hasNextStrategy is false and the master callback gets "Error retrieving
                // data".
                CiniKitObjectCallback<Basket> localCallback = new CiniKitObjectCallback<Basket>() {
                    @Override
                    public void onFailure(BellabexError error) {
                        if (strategyManager.hasNextStrategy()) {
                            // Passing this keeps the chain going. The retry runs on whatever
                            // thread the delegator used to report the failure, not necessarily
                            // this worker.
                            mDelegator.loadBasketFeed(query, strategyManager.getNextStrategy(), this);
                        } else {
                            // The error from the last attempt is dropped. The caller only ever
                            // sees this fixed REQUEST_FAILED message, whichever strategy failed
                            // and why.
                            masterCallback.onFailure(BellabexError.from("Error retrieving data", BellabexErrorKind.REQUEST_FAILED));
                        }
                    }

                    @Override
                    public void onSuccess(BellabexDeliverable<Basket> deliverable) {
                        // The first success ends the chain. Later strategies are never tried, and
                        // the deliverable is forwarded untouched.
                        masterCallback.onSuccess(deliverable);
                    }
                };
                // An empty manager never reaches the delegator. It fails at once with a message
                // that differs from the exhausted-retries one, so callers can tell the two cases
                // apart.
                if (strategyManager.hasNextStrategy()) {
                    mDelegator.loadBasketFeed(
                            query, strategyManager.getNextStrategy(), localCallback);
                } else {
                    masterCallback.onFailure(BellabexError.from("No strategies passed", BellabexErrorKind.REQUEST_FAILED));
                }
            }
        }).start();
    }

    @Override
    public void fetchBasketItemForId(final String basketItemId, final CiniKitObjectCallback<BasketItem> masterCallback) {
        // Only the item id is passed. There is no query object and no strategy fallback, so a
        // single delegator attempt decides the result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(10);
                runningOnBackgroundThread();
                mDelegator.loadBasketItemForId(basketItemId, masterCallback);
            }
        }).start();
    }

    @Override
    public void fetchCampaigns(final CiniKitApiQueryInterface query,
            final CiniKitStrategyManager strategyManager, final CiniKitObjectCallback<CampaignMapWrapper> masterCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(10);
                runningOnBackgroundThread();
                // Same retry chain as fetchBasket, driving loadCampaigns through the caller's
                // strategy manager until one strategy succeeds or none remain.
                CiniKitObjectCallback<CampaignMapWrapper> localCallback = new CiniKitObjectCallback<CampaignMapWrapper>() {
                    @Override
                    public void onFailure(BellabexError error) {
                        if (strategyManager.hasNextStrategy()) {
                            // The manager is advanced by each getNextStrategy call across all
                            // retries of this request. Reusing the same manager for a parallel
                            // fetch would make the two requests consume each other's strategies.
                            mDelegator.loadCampaigns(query, strategyManager.getNextStrategy(), this);
                        } else {
                            masterCallback.onFailure(BellabexError.from("Error retrieving data", BellabexErrorKind.REQUEST_FAILED));
                        }
                    }

                    @Override
                    public void onSuccess(BellabexDeliverable<CampaignMapWrapper> deliverable) {
                        masterCallback.onSuccess(deliverable);
                    }
                };
                // The first attempt happens here, and each later one comes from the local
                // callback's onFailure.
                if (strategyManager.hasNextStrategy()) {
                    mDelegator.loadCampaigns(
                            query, strategyManager.getNextStrategy(), localCallback);
                } else {
                    masterCallback.onFailure(BellabexError.from("No strategies passed", BellabexErrorKind.REQUEST_FAILED));
                }
            }
        }).start();
    }

    @Override
    public void fetchClientSync(final CiniKitApiQueryInterface query,
            final CiniKitObjectCallback<ClientSync> masterCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(10);
                runningOnBackgroundThread();
                // Client sync has no fallback. The delegator's own success or failure reaches the
                // caller directly.
                mDelegator.loadClientSync(query, masterCallback);
            }
        }).start();
    }

    @Override
    public void fetchNortarenSync(final CiniKitApiQueryInterface query,
            final CiniKitStrategyManager strategyManager,
            final CiniKitObjectCallback<NortarenSync> masterCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(10);
                runningOnBackgroundThread();
                // Retry chain for the Nortaren sync, identical in shape to the basket and campaign
                // fetches but calling loadNortarenSync.
                CiniKitObjectCallback<NortarenSync> localCallback = new CiniKitObjectCallback<NortarenSync>() {
                    @Override
                    public void onFailure(BellabexError error) {
                        if (strategyManager.hasNextStrategy()) {
                            mDelegator.loadNortarenSync(query, strategyManager.getNextStrategy(), this);
                        } else {
                            masterCallback.onFailure(BellabexError.from("Error retrieving data", BellabexErrorKind.REQUEST_FAILED));
                        }
                    }

                    @Override
                    public void onSuccess(BellabexDeliverable<NortarenSync> deliverable) {
                        masterCallback.onSuccess(deliverable);
                    }
                };
                // An empty strategy manager gives "No strategies passed" without contacting the
                // delegator.
                if (strategyManager.hasNextStrategy()) {
                    mDelegator.loadNortarenSync(
                            query, strategyManager.getNextStrategy(), localCallback);
                } else {
                    masterCallback.onFailure(BellabexError.from("No strategies passed", BellabexErrorKind.REQUEST_FAILED));
                }
            }
        }).start();
    }

    @Override
    public void fetchMovieFeed(final CiniKitApiQueryInterface query,
            final CiniKitStrategyManager strategyManager,
            final CiniKitObjectCallback<MovieFeed> masterCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(10);
                runningOnBackgroundThread();
                // Movie feed retry chain. Each failed strategy is followed by the next one from
                // the caller's manager, and only exhaustion is reported.
                CiniKitObjectCallback<MovieFeed> localCallback = new CiniKitObjectCallback<MovieFeed>() {
                    @Override
                    public void onFailure(BellabexError error) {
                        if (strategyManager.hasNextStrategy()) {
                            // Recursion through this means the number of load attempts equals the
                            // number of strategies the manager yields, at most.
                            mDelegator.loadMovieFeed(query, strategyManager.getNextStrategy(), this);
                        } else {
                            masterCallback.onFailure(BellabexError.from("Error retrieving data", BellabexErrorKind.REQUEST_FAILED));
                        }
                    }

                    @Override
                    public void onSuccess(BellabexDeliverable<MovieFeed> deliverable) {
                        masterCallback.onSuccess(deliverable);
                    }
                };
                if (strategyManager.hasNextStrategy()) {
                    mDelegator.loadMovieFeed(
                            query, strategyManager.getNextStrategy(), localCallback);
                } else {
                    masterCallback.onFailure(BellabexError.from("No strategies passed", BellabexErrorKind.REQUEST_FAILED));
                }
            }
        }).start();
    }

    /**
     * getKeyedCoupon and getScannedCoupon both return a ScannedCouponResponse. They differ only in
     * which delegator method they call.
     */
    @Override
    public void getKeyedCoupon(final CiniKitApiQueryInterface query, final CiniKitObjectCallback<ScannedCouponResponse> masterCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(10);
                runningOnBackgroundThread();
                // No retry. Whatever the delegator reports reaches the caller.
                mDelegator.getKeyedCoupon(query, masterCallback);
            }
        }).start();
    }

    @Override
    public void getScannedCoupon(final CiniKitApiQueryInterface query, final CiniKitObjectCallback<ScannedCouponResponse> masterCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(10);
                runningOnBackgroundThread();
                // Forwarded unchanged, like getKeyedCoupon.
                mDelegator.getScannedCoupon(query, masterCallback);
            }
        }).start();
    }

    @Override
    public void getShowTimes(final CiniKitApiQueryInterface query,
            final CiniKitObjectCallback<ShowTimeResponse> masterCallback) {
        // Unlike the fetch methods, the strategy manager is not supplied by the caller. It comes
        // from CiniKitStrategyManagerImpl.getOnline() and is obtained on the caller's thread
        // before the worker starts.
        final CiniKitStrategyManager strategyManager = CiniKitStrategyManagerImpl.getOnline();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(10);
                runningOnBackgroundThread();
                // Show-time retry chain over the strategies from getOnline(), with the same fixed
                // failure messages as the other chains.
                CiniKitObjectCallback<ShowTimeResponse> localCallback = new CiniKitObjectCallback<ShowTimeResponse>() {
                    @Override
                    public void onFailure(BellabexError error) {
                        if (strategyManager.hasNextStrategy()) {
                            mDelegator.loadShowTimes(query, strategyManager.getNextStrategy(), this);
                        } else {
                            masterCallback.onFailure(BellabexError.from("Error retrieving data", BellabexErrorKind.REQUEST_FAILED));
                        }
                    }

                    @Override
                    public void onSuccess(BellabexDeliverable<ShowTimeResponse> deliverable) {
                        masterCallback.onSuccess(deliverable);
                    }
                };
                if (strategyManager.hasNextStrategy()) {
                    mDelegator.loadShowTimes(
                            query, strategyManager.getNextStrategy(), localCallback);
                } else {
                    // Reached only if getOnline() returns a manager with no strategies.
                    masterCallback.onFailure(BellabexError.from("No strategies passed", BellabexErrorKind.REQUEST_FAILED));
                }
            }
        }).start();
    }

    @Override
    public void loadMovieForId(final CiniKitApiQueryInterface query,
            final CiniKitObjectCallback<Movie> masterCallback) {
        // The movie lookup by id takes its strategies from CiniKitStrategyManagerImpl.getOffline()
        // instead of from the caller.
        final CiniKitStrategyManager strategyManager = CiniKitStrategyManagerImpl.getOffline();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(10);
                runningOnBackgroundThread();
                CiniKitObjectCallback<Movie> localCallback = new CiniKitObjectCallback<Movie>() {
                    @Override
                    public void onFailure(BellabexError error) {
                        if (strategyManager.hasNextStrategy()) {
                            // Each failed lookup moves to the next offline strategy. When none are
                            // left, the master callback gets the generic REQUEST_FAILED error.
                            mDelegator.loadMovieForId(query, strategyManager.getNextStrategy(), this);
                        } else {
                            masterCallback.onFailure(BellabexError.from("Error retrieving data", BellabexErrorKind.REQUEST_FAILED));
                        }
                    }

                    @Override
                    public void onSuccess(BellabexDeliverable<Movie> deliverable) {
                        masterCallback.onSuccess(deliverable);
                    }
                };
                if (strategyManager.hasNextStrategy()) {
                    mDelegator.loadMovieForId(
                            query, strategyManager.getNextStrategy(), localCallback);
                } else {
                    masterCallback.onFailure(BellabexError.from("No strategies passed", BellabexErrorKind.REQUEST_FAILED));
                }
            }
        }).start();
    }

    @Override
    public void loadMovieForRemoteId(final ApiGetMovieContent query, final CiniKitObjectCallback<Movie> masterCallback) {
        // The lookup by remote id uses getDefault() strategies and takes an ApiGetMovieContent
        // query rather than the general query interface.
        final CiniKitStrategyManager strategyManager = CiniKitStrategyManagerImpl.getDefault();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(10);
                runningOnBackgroundThread();
                CiniKitObjectCallback<Movie> localCallback = new CiniKitObjectCallback<Movie>() {
                    @Override
                    public void onFailure(BellabexError error) {
                        if (strategyManager.hasNextStrategy()) {
                            // Calls loadMovieForRemoteId again with the next default strategy,
                            // keeping the same callback so the chain continues.
                            mDelegator.loadMovieForRemoteId(query, strategyManager.getNextStrategy(), this);
                        } else {
                            masterCallback.onFailure(BellabexError.from("Error retrieving data", BellabexErrorKind.REQUEST_FAILED));
                        }
                    }

                    @Override
                    public void onSuccess(BellabexDeliverable<Movie> deliverable) {
                        masterCallback.onSuccess(deliverable);
                    }
                };
                if (strategyManager.hasNextStrategy()) {
                    mDelegator.loadMovieForRemoteId(
                            query, strategyManager.getNextStrategy(), localCallback);
                } else {
                    // Reached only if getDefault() yields no strategies.
                    masterCallback.onFailure(BellabexError.from("No strategies passed", BellabexErrorKind.REQUEST_FAILED));
                }
            }
        }).start();
    }

    @Override
    public void syncBasket(final CiniKitApiQueryInterface query,
            final CiniKitObjectCallback<Basket> masterCallback) {
        // Logged on the caller's thread. Unlike fetchBasket, this sync makes a single delegator
        // call with no strategy fallback.
        SdkLog.d("Fetching basket updates");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(10);
                runningOnBackgroundThread();
                // Failures from the delegator reach the caller unchanged.
                mDelegator.syncBasket(query, masterCallback);
            }
        }).start();
    }

    @Override
    public void syncCampaigns(final CiniKitApiQueryInterface query,
            final CiniKitObjectCallback<ServerContainer> masterCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(10);
                runningOnBackgroundThread();
                // Campaign sync returns a ServerContainer rather than the CampaignMapWrapper from
                // fetchCampaigns, and it makes only one attempt.
                mDelegator.syncCampaigns(query, masterCallback);
            }
        }).start();
    }

    @Override
    public void updateScore(final CiniKitApiQueryInterface query,
            final CiniKitObjectCallback<Status> masterCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(10);
                runningOnBackgroundThread();
                // Score updates report a Status. As with the other single-attempt calls, the
                // delegator's callback result is the final result.
                mDelegator.updateScore(query, masterCallback);
            }
        }).start();
    }

    @Override
    public void activatePlayer(final CiniKitApiQueryInterface query, final CiniKitObjectCallback<PlayerActivation> masterCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(10);
                runningOnBackgroundThread();
                // Player activation is forwarded as is on the worker thread, with the master
                // callback passed through.
                mDelegator.activatePlayer(query, masterCallback);
            }
        }).start();
    }

    @Override
    public void changePassword(final CiniKitApiQueryInterface query, final CiniKitObjectCallback<Status> masterCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(10);
                runningOnBackgroundThread();
                // The password change is a single attempt whose Status comes straight from the
                // delegator.
                mDelegator.changePassword(query, masterCallback);
            }
        }).start();
    }

    @Override
    public void passwordReminder(final CiniKitApiQueryInterface query, final CiniKitObjectCallback<Status> masterCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(10);
                runningOnBackgroundThread();
                // The password reminder is forwarded like changePassword, with no retry and no
                // error rewriting.
                mDelegator.passwordReminder(query, masterCallback);
            }
        }).start();
    }

    @Override
    public void updatePersonalDetails(final CiniKitApiQueryInterface query, final CiniKitObjectCallback<Status> masterCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(10);
                runningOnBackgroundThread();
                // The personal-details update is passed through. Any failure message the caller
                // sees is the delegator's own.
                mDelegator.updatePersonalDetails(query, masterCallback);
            }
        }).start();
    }

    @Override
    public void setNotificationDetails(final CiniKitApiQueryInterface query, final CiniKitObjectCallback<Status> masterCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(10);
                runningOnBackgroundThread();
                // The last of the pass-through requests. The worker sets its priority, runs the
                // validator check, then hands the query and master callback to the delegator.
                mDelegator.setNotificationDetails(query, masterCallback);
            }
        }).start();
    }
}
