/*
 * Answers SDK data requests from what is already on the device rather than from a server. Movie
 * feeds, campaigns, basket contents and single movies or basket items are read from the
 * BellabexDatabase singleton, while client sync is read from a JSON file whose path is built
 * through the injected CiniKitFileLocations. Every supported method calls its callback directly
 * before returning, tagging any result with the LOCAL loader strategy, or passes a BellabexError
 * when nothing usable is stored. The remaining operations throw IllegalStateException instead of
 * touching the callback, so a caller gets an exception for them rather than a response.
 */
package com.bellabex.android.core.internal.providers.loaders;

import android.text.TextUtils;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.kit.query.ApiGetMovieContent;
import com.bellabex.android.common.kit.query.CiniKitApiQueryInterface;
import com.bellabex.android.common.model.ApiStatusCode;
import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.model.StatusImpl;
import com.bellabex.android.common.model.appid.ApplicationId;
import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.model.basket.BasketImpl;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.basket.SyncDetailsImpl;
import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.common.model.campaign.CampaignMapWrapper;
import com.bellabex.android.common.model.campaign.ServerContainer;
import com.bellabex.android.common.model.clientsync.ClientSync;
import com.bellabex.android.common.model.coupon.ScannedCouponResponse;
import com.bellabex.android.common.model.movies.Genre;
import com.bellabex.android.common.model.movies.Movie;
import com.bellabex.android.common.model.movies.MovieFeed;
import com.bellabex.android.common.model.movies.MovieFeedImpl;
import com.bellabex.android.common.model.nortaren.NortarenSync;
import com.bellabex.android.common.model.player.PlayerActivation;
import com.bellabex.android.common.model.showtimes.ShowTimeResponse;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.parsers.CiniKitJsonDeserializers;
import com.bellabex.android.core.internal.providers.database.BellabexDatabase;
import com.bellabex.android.core.internal.providers.utils.CiniKitFileLocations;
import com.bellabex.android.core.internal.providers.utils.CiniKitFileUtils;
import com.bellabex.android.core.services.campaign.internal.utils.CampaignUtils;
import com.bellabex.android.core.utils.SdkLog;

import java.io.File;
import java.util.List;

/**
 * Loader subclass whose only instance state is the file-locations helper; all database-backed
 * methods go through BellabexDatabase.getInstance() on each call.
 */
public class LoaderLocalStorage extends Loader {

    /**
     * Used only by getFileForQuery to turn a query into a File; the database-backed methods never
     * touch it.
     */
    private final CiniKitFileLocations mFileLocations;

    /**
     * Package-private, so instances can only be created from inside this loaders package.
     */
    LoaderLocalStorage(final CiniKitFileLocations fileLocations) {
        super();
        mFileLocations = fileLocations;
    }

    /**
     * Throws synchronously, so masterCallback is never invoked and the exception propagates to
     * whoever dispatched the query.
     */
    @Override
    protected void enterCompetition(final CiniKitApiQueryInterface query, final CiniKitObjectCallback<Status> masterCallback) {
        throw new IllegalStateException("Unsupported operation: Local storage loader");
    }

    /**
     * Returns either null or a File that existed at the time of the check, so callers only need a
     * null test. The first path argument is the query's runtime class simple name in lower case,
     * so a query of class FooQuery with filename "a.json" resolves through ("fooquery", "a.json").
     */
    private File getFileForQuery(final CiniKitApiQueryInterface query) {
        SdkLog.d("Looking for file " + query.getFilename());
        final File inFile = mFileLocations.composeFilePath(query.getType().getSimpleName().toLowerCase(), query.getFilename());
        // Covers both composeFilePath returning null and a path that does not exist on disk; in
        // both cases a warning is logged and null is returned.
        if (inFile == null || !inFile.exists()) {
            SdkLog.w("Error finding file " + query.getFilename());
            return null;
        }
        return inFile;
    }

    @Override
    protected void loadMovieFeed(final CiniKitApiQueryInterface query, final CiniKitObjectCallback<MovieFeed> masterCallback) {
        SdkLog.d("Loading FEED movies from local");
        // Movies and genres are read independently, and success needs only one of them to be
        // non-empty. For example, 0 movies and 3 genres still yields a feed with an empty movie
        // list; only 0 and 0 falls through to the failure branch.
        final List<Movie> moviesFromStore = BellabexDatabase.getInstance().getMovies().getMoviesForFeed();
        SdkLog.d("Local movies: Received " + moviesFromStore.size() + " movies");
        final List<Genre> genresFromStore = BellabexDatabase.getInstance().getGenres().getAll();
        if (moviesFromStore.size() > 0 || genresFromStore.size() > 0) {
            // The genre count is logged only when a feed will actually be delivered.
            SdkLog.d("Local movies: Received " + genresFromStore.size() + " genres");
            // There is no server reply to copy a status from, so a SUCCESS status is built here
            // for the assembled feed.
            final Status movieFeedStatus = new StatusImpl("Success", ApiStatusCode.SUCCESS);
            final MovieFeed movieFeed = MovieFeedImpl.Builder()
                    .withMovies(moviesFromStore)
                    .withGenres(genresFromStore)
                    .withStatus(movieFeedStatus)
                    .build();
            masterCallback.onSuccess(BellabexDeliverable.from(movieFeed, CiniKitLoaderStrategy.LOCAL));
        } else {
            // Reported as NO_CONTENT_RETURNED rather than a storage error, since the database was
            // read and simply held nothing.
            masterCallback.onFailure(BellabexError.from("No movies / genres stored locally", BellabexErrorKind.NO_CONTENT_RETURNED));
        }
    }

    @Override
    public void loadShowTimes(final CiniKitApiQueryInterface query, final CiniKitObjectCallback<ShowTimeResponse> callback) {
        throw new IllegalStateException("Unsupported operation: Local storage loader");
    }

    @Override
    protected void loadClientSync(final CiniKitApiQueryInterface query, final CiniKitObjectCallback<ClientSync> masterCallback) {
        // The client-sync payload comes from a file, unlike the other supported loads, which use
        // the database.
        final File inFile = getFileForQuery(query);
        if (inFile != null && inFile.exists()) {
            final String input = CiniKitFileUtils.readFromInternal(inFile);
            // A file that exists but reads back null or empty is reported as
            // ERROR_ACCESSING_LOCAL_STORAGE, which is distinct from the NOT_FOUND kind used for an
            // absent file. The early return keeps empty input away from the JSON deserializer.
            if (TextUtils.isEmpty(input)) {
                masterCallback.onFailure(BellabexError.from("Error retrieving file", BellabexErrorKind.ERROR_ACCESSING_LOCAL_STORAGE));
                return;
            }
            // Parses the whole file contents as a single ClientSync object.
            final ClientSync clientSync = CiniKitJsonDeserializers.deserialize(input, ClientSync.class);
            SdkLog.d("Result: " + clientSync.toString());
            masterCallback.onSuccess(BellabexDeliverable.from(clientSync, CiniKitLoaderStrategy.LOCAL));
        }
        else {
            // The callback is notified first and the warning is logged afterwards.
            masterCallback.onFailure(BellabexError.from("File not found", BellabexErrorKind.NOT_FOUND));
            SdkLog.w("Error finding file");
        }
    }

    @Override
    protected void loadApplicationId(final CiniKitApiQueryInterface query, final CiniKitObjectCallback<ApplicationId> masterCallback) {
        throw new IllegalStateException("Unsupported operation: Local storage loader");
    }

    @Override
    public void loadCampaignMap(final CiniKitApiQueryInterface query, final CiniKitObjectCallback<CampaignMapWrapper> masterCallback) {
        // An empty campaign table is a failure; any non-empty list is grouped into a map wrapper
        // by CampaignUtils.extractCampaignMap before delivery.
        final List<Campaign> campaignsFromStore = BellabexDatabase.getInstance().getCampaigns().getAll();
        if (campaignsFromStore.size() > 0) {
            final CampaignMapWrapper resultObject = CampaignUtils.extractCampaignMap(campaignsFromStore);
            masterCallback.onSuccess(BellabexDeliverable.from(resultObject, CiniKitLoaderStrategy.LOCAL));
        }
        else {
            masterCallback.onFailure(BellabexError.from("No campaigns stored locally", BellabexErrorKind.NO_CONTENT_RETURNED));
        }
    }

    @Override
    protected void loadBasketFeed(final CiniKitApiQueryInterface query, final CiniKitObjectCallback<Basket> masterCallback) {
        // Unlike the other loads, this one has no failure branch: an empty basket-item list still
        // produces a successful Basket.
        final List<BasketItem> basketItems = BellabexDatabase.getInstance().getBasketItems().getAll();
        // The sync details carry the timestamp stored in preferences, so the locally built basket
        // reports the last recorded basket sync time.
        final String timeStamp = BellabexSdk.getPreferenceManager().getBasketSyncTimeStamp();
        final Basket basketFromStore = BasketImpl.Builder()
                .withBasketItems(basketItems)
                .withSyncDetails(new SyncDetailsImpl(timeStamp))
                .withStatus(new StatusImpl("Success", ApiStatusCode.SUCCESS))
                .build();
        masterCallback.onSuccess(BellabexDeliverable.from(basketFromStore, CiniKitLoaderStrategy.LOCAL));
    }

    @Override
    protected void loadBasketSync(final CiniKitApiQueryInterface query, final CiniKitObjectCallback<Basket> masterCallback) {
        throw new IllegalStateException("Unsupported operation: Local storage loader");
    }

    @Override
    protected void loadNortarenSync(final CiniKitApiQueryInterface query, final CiniKitObjectCallback<NortarenSync> masterCallback) {
        // Always reports failure; no local copy is read, so this loader never supplies a
        // NortarenSync.
        masterCallback.onFailure(BellabexError.from("Error retrieving file", BellabexErrorKind.ERROR_ACCESSING_LOCAL_STORAGE));
    }

    @Override
    protected void syncCampaigns(final CiniKitApiQueryInterface query, final CiniKitObjectCallback<ServerContainer> masterCallback) {
        throw new IllegalStateException("Unsupported operation: Local storage loader");
    }

    @Override
    public void loadMovieForRemoteId(final ApiGetMovieContent movieContent, final CiniKitObjectCallback<Movie> masterCallback) {
        // Looks the movie up by its remote id, whereas loadMovieForId uses getForId. A null result
        // from the lookup becomes NO_CONTENT_RETURNED.
        final Movie movieFromStore = BellabexDatabase.getInstance().getMovies().getForRemoteId(movieContent.getId());
        if (movieFromStore == null) {
            masterCallback.onFailure(BellabexError.from("No content returned", BellabexErrorKind.NO_CONTENT_RETURNED));
        } else {
            masterCallback.onSuccess(BellabexDeliverable.from(movieFromStore, CiniKitLoaderStrategy.LOCAL));
        }
    }

    @Override
    public void loadMovieForId(final CiniKitApiQueryInterface query, final CiniKitObjectCallback<Movie> masterCallback) {
        // The parameter is typed as the general query interface, so the concrete type is checked
        // at runtime. Any other query type throws instead of reaching the callback, and the cast
        // on the next line is then guaranteed to succeed.
        if (!ApiGetMovieContent.class.isInstance(query)) {
            throw new IllegalStateException("Invalid query passed to load Movie Content");
        }
        final ApiGetMovieContent movieContent = (ApiGetMovieContent) query;
        // Uses the same getId() value as the remote-id variant but passes it to the getForId
        // lookup.
        final Movie movieFromStore = BellabexDatabase.getInstance().getMovies().getForId(movieContent.getId());
        if (movieFromStore == null) {
            masterCallback.onFailure(BellabexError.from("No content returned", BellabexErrorKind.NO_CONTENT_RETURNED));
        }
        else {
            masterCallback.onSuccess(BellabexDeliverable.from(movieFromStore, CiniKitLoaderStrategy.LOCAL));
        }
    }

    /**
     * Like every other throwing override in this class, this one never calls masterCallback.
     */
    @Override
    public void setNotificationDetails(final CiniKitApiQueryInterface query, final CiniKitObjectCallback<Status> masterCallback) {
        throw new IllegalStateException("Unsupported operation: Local storage loader");
    }

    @Override
    public void updateScore(final CiniKitApiQueryInterface query, final CiniKitObjectCallback<Status> masterCallback) {
        throw new IllegalStateException("Unsupported operation: Local storage loader");
    }

    @Override
    public void activatePlayer(final CiniKitApiQueryInterface query, final CiniKitObjectCallback<PlayerActivation> masterCallback) {
        throw new IllegalStateException("Unsupported operation: Local storage loader");
    }

    @Override
    public void changePassword(final CiniKitApiQueryInterface query, final CiniKitObjectCallback<Status> masterCallback) {
        throw new IllegalStateException("Unsupported operation: Local storage loader");
    }

    @Override
    public void passwordReminder(final CiniKitApiQueryInterface query, final CiniKitObjectCallback<Status> masterCallback) {
        throw new IllegalStateException("Unsupported operation: Local storage loader");
    }

    @Override
    public void updatePersonalDetails(final CiniKitApiQueryInterface query, final CiniKitObjectCallback<Status> masterCallback) {
        throw new IllegalStateException("Unsupported operation: Local storage loader");
    }

    /**
     * Both coupon lookups, scanned and keyed, throw here, so coupon responses never come from this
     * loader.
     */
    @Override
    public void getScannedCoupon(final CiniKitApiQueryInterface query, final CiniKitObjectCallback<ScannedCouponResponse> masterCallback) {
        throw new IllegalStateException("Unsupported operation: Local storage loader");
    }

    @Override
    public void getKeyedCoupon(final CiniKitApiQueryInterface query, final CiniKitObjectCallback<ScannedCouponResponse> masterCallback) {
        throw new IllegalStateException("Unsupported operation: Local storage loader");
    }

    @Override
    protected void loadBasketItemForId(final String id, final CiniKitObjectCallback<BasketItem> masterCallback) {
        // Reads a single basket item by the plain string id, with no query object involved.
        final BasketItem basketItem = BellabexDatabase.getInstance().getBasketItems().getForId(id);
        // Success needs a non-null item whose own id is non-empty, so a stored row with an empty
        // id is treated the same as a missing one. The failure message includes the requested id.
        if (basketItem != null && !TextUtils.isEmpty(basketItem.getId()))
            masterCallback.onSuccess(BellabexDeliverable.from(basketItem, CiniKitLoaderStrategy.LOCAL));
        else
            masterCallback.onFailure(BellabexError.from("No content returned for it " + id, BellabexErrorKind.NO_CONTENT_RETURNED));
    }
}
