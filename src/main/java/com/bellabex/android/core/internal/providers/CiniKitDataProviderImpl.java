/*
 * Routes each data request through one pipeline: a query is built by the stateless or stateful
 * factory, then handed to the fetcher with a callback wrapper, and that wrapper usually receives
 * the validator and often the persister before it reaches the caller's callback. Campaign sync
 * runs in two stages. First, syncCampaigns loads the campaign map and gives its callback this
 * provider. Then findEntitiesToSync requests updates, and the result passes through a wrapper
 * holding the syncer. Movie feeds are validated and stored here, not in a wrapper class. Several
 * entry points are synchronized on this instance, and the ones that call each other rely on Java
 * monitors being reentrant.
 */
package com.bellabex.android.core.internal.providers;

import android.content.Context;
import android.text.TextUtils;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.kit.CiniKitStrategyManager;
import com.bellabex.android.common.kit.CiniKitStrategyManagerImpl;
import com.bellabex.android.common.kit.query.ApiGetCoupon;
import com.bellabex.android.common.kit.query.ApiGetMovieContent;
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
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitErrorCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.callbacks.PersisterResultCallback;
import com.bellabex.android.core.internal.providers.callbacks.provider.ApplicationIdCallback;
import com.bellabex.android.core.internal.providers.callbacks.provider.BasketCallback;
import com.bellabex.android.core.internal.providers.callbacks.provider.BasketItemObjectCallback;
import com.bellabex.android.core.internal.providers.callbacks.provider.CampaignMapSyncerCallback;
import com.bellabex.android.core.internal.providers.callbacks.provider.CampaignMapWrapperCallback;
import com.bellabex.android.core.internal.providers.callbacks.provider.ClientSyncCallback;
import com.bellabex.android.core.internal.providers.callbacks.provider.NortarenSyncCallback;
import com.bellabex.android.core.internal.providers.callbacks.provider.PlayerCallback;
import com.bellabex.android.core.internal.providers.callbacks.provider.ScannedCouponResponseCallback;
import com.bellabex.android.core.internal.providers.callbacks.provider.ServerContainerCallback;
import com.bellabex.android.core.internal.providers.callbacks.provider.ShowTimesCallback;
import com.bellabex.android.core.internal.providers.callbacks.provider.SignInCallback;
import com.bellabex.android.core.internal.providers.callbacks.provider.StatusCallback;
import com.bellabex.android.core.internal.providers.callbacks.provider.StatusResultCallback;
import com.bellabex.android.core.internal.providers.callbacks.provider.SyncerServerContainerCallback;
import com.bellabex.android.core.internal.providers.fetchers.CiniKitDataFetcher;
import com.bellabex.android.core.internal.providers.fetchers.CiniKitDataFetcherImpl;
import com.bellabex.android.core.internal.providers.utils.StatefulQueryFactory;
import com.bellabex.android.core.internal.providers.utils.StatelessQueryFactory;
import com.bellabex.android.core.services.containers.CiniKitProvider;
import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.core.validation.ValidatorProcessor;
import com.bellabex.android.core.validation.ValidatorProcessorImpl;
import com.bellabex.android.core.validation.results.ValidationResult;

/**
 * The default implementation of the {@link CiniKitDataProvider}.
 */
@SuppressWarnings("WeakerAccess")
public final class CiniKitDataProviderImpl
        extends CiniKitProvider
        implements CiniKitDataProvider {

    //  Dependencies
    private final CiniKitDataPersister mPersister;
    /**
     * mSyncer is used only through SyncerServerContainerCallback. mPersister is shared by the
     * basket, campaign map, client sync, nortaren sync and movie paths.
     */
    private final CiniKitDataSyncer mSyncer;
    /**
     * Performs every load and remote call made by this class; clearMovies and getDataPersister are
     * the only methods that do not go through it.
     */
    private final CiniKitDataFetcher mFetcher;
    /**
     * Given to most callback wrappers and used directly by validateAndPersistMovies; the basket
     * item, player and sign-in wrappers never receive it.
     */
    private final ValidatorProcessor mValidator;
    /**
     * Constructed without a context; builds the application id, show time, basket, movie content,
     * score, notification and account queries from the arguments of each call.
     */
    private final StatelessQueryFactory mStatelessQueryFactory;
    /**
     * Constructed with the context, unlike the stateless factory; builds the campaign, campaign
     * update, client sync, nortaren sync and movie feed queries.
     */
    private final StatefulQueryFactory mStatefulQueryFactory;

    /**
     * Instantiates a new instance
     *
     * @param context The application context
     */
    @SuppressWarnings("WeakerAccess")
    public CiniKitDataProviderImpl(Context context, boolean mock) {
        super(context);
        // This persister is a separate instance from the one CiniKitDataSyncerImpl creates for
        // itself, so campaign writes from the syncer and the writes made here go through two
        // different objects.
        mPersister = new CiniKitDataPersisterImpl(context);
        mSyncer = new CiniKitDataSyncerImpl(context);
        // The mock flag reaches only the fetcher; nothing else in this class reads it.
        mFetcher = new CiniKitDataFetcherImpl(context, mock);
        mValidator = new ValidatorProcessorImpl();
        mStatefulQueryFactory = new StatefulQueryFactory(context);
        mStatelessQueryFactory = new StatelessQueryFactory();
    }

    /**
     * The caller builds the query itself, so neither factory is involved and the query is passed
     * through unchanged.
     */
    @Override
    public synchronized void enterCompetition(final CiniKitApiQueryInterface query, final CiniKitObjectCallback<Status> masterCallback) {
        SdkLog.d("Entering competition: " + query);
        this.mFetcher.enterCompetition(query, new StatusResultCallback(mValidator, masterCallback));
    }

    /**
     * This is the second stage of campaign sync: the update query is built from the application id
     * and the campaign map inside the deliverable. A deliverable with null content throws a
     * NullPointerException here. The fetcher ends up holding ServerContainerCallback, whose master
     * is SyncerServerContainerCallback carrying mSyncer, whose master is the caller's callback.
     */
    @Override
    public synchronized void findEntitiesToSync(String applicationId, BellabexDeliverable<CampaignMapWrapper> deliverable, final CiniKitObjectCallback<ServerContainer> masterCallback) {
        final CiniKitApiQueryInterface query = mStatefulQueryFactory.getCiniKitApiQueryInterface(applicationId, deliverable.getContent().getBellabexCampaignMap());
        SdkLog.d("Query is " + query.toString());
        // Calling the synchronized private method while this lock is already held is allowed
        // because Java monitors are reentrant.
        loadCampaignSyncUpdates(query, new SyncerServerContainerCallback(mValidator, mSyncer, masterCallback));
    }

    @Override
    public CiniKitDataPersister getDataPersister() {
        return mPersister;
    }

    /**
     * Goes straight to the keyed-coupon fetch with whatever query it is given, whereas
     * retrieveCoupon checks the query type and till pass code before choosing a fetch.
     */
    @Override
    public void getKeyedCoupon(CiniKitApiQueryInterface query, CiniKitObjectCallback<ScannedCouponResponse> masterCallback) {
        this.mFetcher.getKeyedCoupon(query, new ScannedCouponResponseCallback(this.mValidator, masterCallback));
    }

    /**
     * Not synchronized; lon and lat are boxed Floats passed to the factory untouched, and any null
     * handling is left to it.
     */
    @Override
    public void getShowTimes(String cinemaLocationId,
                             Float lon,
                             Float lat,
                             CiniKitObjectCallback<ShowTimeResponse> masterCallback) {
        final CiniKitApiQueryInterface query = mStatelessQueryFactory.getApiShowTimes(cinemaLocationId, lon, lat);
        this.mFetcher.getShowTimes(query, new ShowTimesCallback(mValidator, masterCallback));
    }

    @Override
    public synchronized void loadApplicationIdFromNetwork(final CiniKitObjectCallback<ApplicationId> masterCallback) {
        CiniKitApiQueryInterface query = mStatelessQueryFactory.getApiGetApplicationId();
        // The factory needs no arguments for this query, so the only input from the caller is the
        // callback to notify.
        this.mFetcher.fetchApplicationIdFromNetwork(query, new ApplicationIdCallback(mValidator, masterCallback));
    }

    /**
     * The same basketQuery object goes both to BasketCallback, together with the persister, and to
     * the fetcher, so the wrapper works with exactly the query that was loaded.
     */
    @Override
    public synchronized void loadBasket(String applicationId, CiniKitStrategyManager strategyManager,
                                        final CiniKitObjectCallback<Basket> masterCallback) {
        SdkLog.d("Loading Basket for strategy manager " + strategyManager);
        final CiniKitApiQueryInterface basketQuery = mStatelessQueryFactory.getApiPostBasketRetrieval(applicationId);

        final CiniKitObjectCallback<Basket> localCallback =
                new BasketCallback(basketQuery, mValidator, mPersister, masterCallback);

        this.mFetcher.fetchBasket(basketQuery, strategyManager, localCallback);
    }

    /**
     * Passes the raw id to the fetcher without building a query, and its wrapper receives only the
     * caller's callback.
     */
    @Override
    public void loadBasketItemForId(String basketItemId, CiniKitObjectCallback<BasketItem> masterCallback) {
        this.mFetcher.fetchBasketItemForId(basketItemId, new BasketItemObjectCallback(masterCallback));
    }

    /**
     * Also serves as the first stage of syncCampaigns, which calls it with the default strategy
     * manager. Its wrapper receives the query, validator and persister.
     */
    @Override
    public synchronized void loadCampaignMap(String applicationId,
                                             CiniKitStrategyManager strategyManager,
                                             final CiniKitObjectCallback<CampaignMapWrapper> masterCallback) {
        final CiniKitApiQueryInterface query = mStatefulQueryFactory.getApiGetCampaignWrapper(applicationId);

        SdkLog.d("Attempting to load Campaign Map");

        final CiniKitObjectCallback<CampaignMapWrapper> localCallback =
                new CampaignMapWrapperCallback(query, mValidator, mPersister, masterCallback);

        this.mFetcher.fetchCampaigns(query, strategyManager, localCallback);
    }

    /**
     * Reached only from findEntitiesToSync; wraps whatever callback it gets in
     * ServerContainerCallback before asking the fetcher for campaign updates.
     */
    private synchronized void loadCampaignSyncUpdates(CiniKitApiQueryInterface query, final CiniKitObjectCallback<ServerContainer> masterCallback) {
        SdkLog.d("Attempting to check for Campaign Map updates");
        this.mFetcher.syncCampaigns(query, new ServerContainerCallback(mValidator, masterCallback));
    }

    /**
     * ClientSyncCallback and NortarenSyncCallback take the persister before the validator, the
     * reverse of BasketCallback and CampaignMapWrapperCallback, so keep the argument order in mind
     * when editing these constructors.
     */
    @Override
    public synchronized void loadClientSync(String applicationId, final CiniKitObjectCallback<ClientSync> masterCallback) {
        final CiniKitApiQueryInterface query = mStatefulQueryFactory.getApiGetClientSync(applicationId);

        final CiniKitObjectCallback<ClientSync> localCallback =
                new ClientSyncCallback(query, mPersister, mValidator, masterCallback);

        this.mFetcher.fetchClientSync(query, localCallback);
    }

    /**
     * Unlike the other stateful loads, it takes no application id and is not synchronized.
     */
    @Override
    public void loadNortarenSync(CiniKitStrategyManager strategyManager, CiniKitObjectCallback<NortarenSync> masterCallback) {
        final CiniKitApiQueryInterface query = mStatefulQueryFactory.getApiGetNortarenSync();
        final CiniKitObjectCallback<NortarenSync> localCallback
                = new NortarenSyncCallback(query, mPersister, mValidator, masterCallback);
        this.mFetcher.fetchNortarenSync(query, strategyManager, localCallback);
    }

    /**
     * Failures are logged and passed on unchanged. Successes go to validateAndPersistMovies along
     * with the same query that was fetched, which is then handed to the persister.
     */
    @Override
    public synchronized void loadMovieFeed(String applicationId, CiniKitStrategyManager strategyManager, final CiniKitObjectCallback<MovieFeed> masterCallback) {
        final CiniKitApiQueryInterface query = mStatefulQueryFactory.getApiGetMovieFeed(applicationId);

        SdkLog.d("Attempting to check for Movies with strategy " + strategyManager);

        final CiniKitObjectCallback<MovieFeed> localCallback = new CiniKitObjectCallback<MovieFeed>() {
            @Override
            public void onFailure(BellabexError error) {
                SdkLog.w("Error fetching data " + error.getErrorMessage() + "|" + error.getKind());
                masterCallback.onFailure(error);
            }

            @Override
            public void onSuccess(BellabexDeliverable<MovieFeed> deliverable) {
                validateAndPersistMovies(deliverable, query, masterCallback);
            }
        };

        this.mFetcher.fetchMovieFeed(query, strategyManager, localCallback);
    }

    /**
     * The caller's callback goes to the fetcher directly, so nothing here validates or persists
     * the movie, in contrast to loadMovieForRemoteId.
     */
    @Override
    public void loadMovieForId(String movieId, final CiniKitObjectCallback<Movie> masterCallback) {
        final CiniKitApiQueryInterface query = this.mStatelessQueryFactory.getApiMovieContent(movieId);
        SdkLog.d("Attempting to retrieve movie with ID " + movieId);
        this.mFetcher.loadMovieForId(query, masterCallback);
    }

    /**
     * Uses the same factory method as loadMovieForId, with the provider id as input; the
     * difference lies in the fetcher method called and the persisting step on success.
     */
    @Override
    public void loadMovieForRemoteId(String providerId, final CiniKitObjectCallback<Movie> masterCallback) {
        final ApiGetMovieContent query = this.mStatelessQueryFactory.getApiMovieContent(providerId);
        SdkLog.d("Attempting to retrieve movie with REMOTE ID " + providerId);
        this.mFetcher.loadMovieForRemoteId(query, new CiniKitObjectCallback<Movie>() {
            @Override
            public void onFailure(BellabexError error) {
                masterCallback.onFailure(error);
            }

            @Override
            public void onSuccess(final BellabexDeliverable<Movie> deliverable) {
                // Only a NETWORK result is stored; unlike the movie feed, a result marked OTHER is
                // returned without persisting. If the write fails, the caller gets a local storage
                // error instead of the movie, even though the fetch itself succeeded.
                if (deliverable.getDataSource() == CiniKitLoaderStrategy.NETWORK) {
                    getDataPersister().persistResult(deliverable, query, new CiniKitCallback() {
                        @Override
                        public void onFailure() {
                            masterCallback.onFailure(BellabexError.from("Failed to persist movie", BellabexErrorKind.ERROR_ACCESSING_LOCAL_STORAGE));
                        }

                        @Override
                        public void onSuccess() {
                            masterCallback.onSuccess(deliverable);
                        }
                    });
                } else {
                    masterCallback.onSuccess(deliverable);
                }
            }
        });
    }

    /**
     * When the query is not an ApiGetCoupon, the method returns without calling either callback
     * method, so the caller gets no reply at all.
     */
    @Override
    public void retrieveCoupon(CiniKitApiQueryInterface query, CiniKitObjectCallback<ScannedCouponResponse> masterCallback) {
        //  Make sure we've been given the correct type, just as a safety net
        if (ApiGetCoupon.class.isInstance(query)) {
            final ApiGetCoupon couponQuery = (ApiGetCoupon) query;
            SdkLog.d("Providing coupon with code " + couponQuery.getTillPassCode());
            //  If we don't have a till pass code, we've come to loading a
            //  coupon from a scan or enter code scenario. If we do have a
            //  code, it's an entered code.
            if (TextUtils.isEmpty(couponQuery.getTillPassCode())) {
                // TextUtils.isEmpty treats both null and an empty code as missing, which selects
                // the scanned-coupon fetch; any other value takes the same keyed fetch that
                // getKeyedCoupon uses.
                this.mFetcher.getScannedCoupon(query, new ScannedCouponResponseCallback(this.mValidator, masterCallback));
            } else {
                this.mFetcher.getKeyedCoupon(query, new ScannedCouponResponseCallback(this.mValidator, masterCallback));
            }
        }
    }

    /**
     * The caller's callback goes to the fetcher unwrapped, so unlike loadBasket, neither the
     * validator nor the persister is involved.
     */
    @Override
    public synchronized void syncBasket(BasketPayload basketPayload, final CiniKitObjectCallback<Basket> masterCallback) {
        SdkLog.d("Syncing Basket");
        final CiniKitApiQueryInterface basketQuery =
                mStatelessQueryFactory.getApiPostBasketSync(basketPayload);
        this.mFetcher.syncBasket(basketQuery, masterCallback);
    }

    /**
     * This is the first stage of campaign sync: it loads the map with the default strategy and
     * gives CampaignMapSyncerCallback the application id and this provider, which are the inputs
     * findEntitiesToSync takes for the second stage. The nested call to the synchronized
     * loadCampaignMap reenters the lock already held here.
     */
    @Override
    public synchronized void syncCampaigns(String applicationId, final CiniKitObjectCallback<ServerContainer> masterCallback) {

        SdkLog.d("Initialising data sync for campaigns");

        loadCampaignMap(applicationId,
                CiniKitStrategyManagerImpl.getDefault(),
                new CampaignMapSyncerCallback(applicationId, this, mValidator, masterCallback));
    }

    /**
     * All six values go into a single score query, and the outcome reaches the plain
     * CiniKitCallback by way of StatusCallback, which also receives the validator.
     */
    @Override
    public synchronized void updateScore(String applicationId,
                                         Long campaignId,
                                         String version,
                                         String score,
                                         String prizeCode,
                                         Long gameStartTime,
                                         final CiniKitCallback masterCallback) {
        CiniKitApiQueryInterface scoreRequest =
                mStatelessQueryFactory.getApiGetScoreRequest(applicationId,
                        campaignId,
                        version,
                        score,
                        prizeCode,
                        gameStartTime);

        this.mFetcher.updateScore(scoreRequest, new StatusCallback(this.mValidator, masterCallback));
    }

    /**
     * The email, password and flags go into the query as given; nothing here checks them for null
     * or empty values.
     */
    @Override
    public void activatePlayer(String applicationId,
                               String email,
                               String password,
                               String registrationType,
                               boolean isLogin,
                               boolean optin,
                               final CiniKitObjectCallback<Details> masterCallback) {
        CiniKitApiQueryInterface scoreRequest =
                mStatelessQueryFactory.getApiGetPlayerActivate(applicationId,
                        email,
                        password,
                        registrationType,
                        isLogin,
                        optin);

        this.mFetcher.activatePlayer(scoreRequest, new PlayerCallback(masterCallback));
    }

    /**
     * This call and the three account calls after it all report through a SignInCallback that
     * wraps the caller's CiniKitErrorCallback.
     */
    @Override
    public void passwordReminder(String applicationId,
                                 String email,
                                 final CiniKitErrorCallback masterCallback) {
        CiniKitApiQueryInterface scoreRequest =
                mStatelessQueryFactory.getApiGetPasswordReminder(applicationId, email);

        this.mFetcher.passwordReminder(scoreRequest,
                new SignInCallback(masterCallback));

    }

    /**
     * The old and new passwords travel in the same query; nothing here compares them or checks
     * their content.
     */
    @Override
    public void changePassword(String applicationId,
                               String email,
                               String oldPassword,
                               String newPassword,
                               final CiniKitErrorCallback masterCallback) {
        CiniKitApiQueryInterface scoreRequest =
                mStatelessQueryFactory.getApiGetChangePassword(applicationId,
                        email,
                        oldPassword,
                        newPassword);

        this.mFetcher.changePassword(scoreRequest,
                new SignInCallback(masterCallback));

    }

    /**
     * gender and dateOfBirth are forwarded as strings, with no parsing or format check at this
     * level.
     */
    @Override
    public void updatePersonalDetails(String applicationId,
                               String gender,
                               String dateOfBirth,
                               final CiniKitErrorCallback masterCallback) {
        CiniKitApiQueryInterface personalDetails =
                mStatelessQueryFactory.getApiGetUpdatePersonalDetails(applicationId,
                        gender,
                        dateOfBirth);

        this.mFetcher.updatePersonalDetails(personalDetails,
                new SignInCallback(masterCallback));

    }

    /**
     * Removes every stored MovieFeed through this class's persister, without a callback, so the
     * caller is told of neither success nor failure.
     */
    @Override
    public void clearMovies() {
        this.mPersister.deleteAll(MovieFeed.class);
    }

    /**
     * The device push values are forwarded as given, in the same way as the account calls above.
     */
    @Override
    public void setNotificationDetails(String applicationId,
                                       String devicePN,
                                       String deviceKey,
                                       final CiniKitErrorCallback masterCallback) {
        CiniKitApiQueryInterface notificationDetails =
                mStatelessQueryFactory.getApiGetSetNotificationDetails(applicationId,
                        devicePN,
                        deviceKey);

        this.mFetcher.setNotificationDetails(notificationDetails,
                new SignInCallback(masterCallback));
    }

    /**
     * Validates a movie feed and persists it when it came from the network or another source
     *
     * @param deliverable    The {@link BellabexDeliverable} inside which is the {@link MovieFeed} to validate
     * @param query          The query the feed was loaded with
     * @param masterCallback The {@link CiniKitObjectCallback} to notify as to the result of the parsing
     */
    private void validateAndPersistMovies(final BellabexDeliverable<MovieFeed> deliverable,
                                          CiniKitApiQueryInterface query,
                                          final CiniKitObjectCallback<MovieFeed> masterCallback) {
        // The validator for MovieFeed is looked up again on every call rather than held in a
        // field.
        ValidationResult movieValidation =
                this.mValidator.getValidator(MovieFeed.class).validate(deliverable.getContent());
        // A valid feed from NETWORK or OTHER is written first, and the caller hears only through
        // PersisterResultCallback. A valid feed from any other source is returned at once. An
        // invalid feed fails with the validator's error whatever its source.
        if (movieValidation.isValid()) {
            if (deliverable.getDataSource() == CiniKitLoaderStrategy.NETWORK || deliverable.getDataSource() == CiniKitLoaderStrategy.OTHER) {
                SdkLog.d("Will store movie feed and return" + deliverable.getContent());
                this.mPersister.persistResult(deliverable, query, new PersisterResultCallback(deliverable, masterCallback));
            } else {
                SdkLog.d("Returning movies without persisting " + deliverable.getContent());
                masterCallback.onSuccess(deliverable);
            }
        } else {
            SdkLog.w("Invalid movie feed");
            masterCallback.onFailure(movieValidation.getError());
        }
    }
}
