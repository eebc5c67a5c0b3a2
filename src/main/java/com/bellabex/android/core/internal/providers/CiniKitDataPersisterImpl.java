/*
 * Routes models into local storage by kind: models with a table go to the database, while every
 * other model becomes a JSON file through the local storage queue. The three persistResult
 * overloads funnel into storeInDatabase or writeToFile. The delete methods pick the matching
 * accessor or table. Every database path catches runtime failures and turns them into a boolean,
 * which report passes on to the callback. Replacing writes (campaign map, movie feed) first read
 * what is stored to find stale ids, then delete and upsert, so the read and both writes sit inside
 * the same lock. A null callback is swapped for one that only logs.
 */
package com.bellabex.android.core.internal.providers;

import android.content.Context;
import android.text.TextUtils;

import com.bellabex.android.common.kit.query.CiniKitApiQueryInterface;
import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.common.model.campaign.CampaignMapWrapper;
import com.bellabex.android.common.model.movies.Genre;
import com.bellabex.android.common.model.movies.Movie;
import com.bellabex.android.common.model.movies.MovieFeed;
import com.bellabex.android.common.model.nortaren.NortarenSync;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.providers.database.BellabexDatabase;
import com.bellabex.android.core.internal.providers.database.accessors.Accessor;
import com.bellabex.android.core.internal.providers.database.accessors.Campaigns;
import com.bellabex.android.core.internal.providers.database.accessors.Genres;
import com.bellabex.android.core.internal.providers.database.accessors.Movies;
import com.bellabex.android.core.internal.providers.database.additional.MovieInsertionContext;
import com.bellabex.android.core.internal.providers.database.contracts.DbTable;
import com.bellabex.android.core.internal.providers.loaders.LocalStorageManagerImpl;
import com.bellabex.android.core.internal.providers.utils.CiniKitFileLocations;
import com.bellabex.android.core.services.containers.CiniKitProvider;
import com.bellabex.android.core.utils.SdkLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The default implementation of the {@link CiniKitDataPersister}.
 * <p>
 * Database writes run on the calling thread, one at a time across every persister, and the
 * callback is called on that thread once the write is done. Model files are written, and the
 * files folder removed, through the {@link LocalStorageManagerImpl} queue, which calls back from
 * its own thread, or at once with a failure for a file already queued.
 */
public final class CiniKitDataPersisterImpl
        extends CiniKitProvider
        implements CiniKitDataPersister {

    /**
     * Shared by all instances: the provider and the campaign syncer each have their own persister,
     * and a replacing write (feed, campaign map) must not interleave with another write.
     */
    private static final Object WRITE_LOCK = new Object();

    /**
     * Stands in for a missing caller callback via orLog, and is the callback for the queued folder
     * removal, whose outcome only reaches the log.
     */
    private static final CiniKitCallback LOG_ONLY_CALLBACK = new CiniKitCallback() {
        @Override
        public void onFailure() {
            SdkLog.w("Persister: operation failed");
        }

        @Override
        public void onSuccess() {
            SdkLog.d("Persister: operation done");
        }
    };

    /**
     * Resolves the SDK files folder and per-query file paths from the context given to the
     * constructor.
     */
    private final CiniKitFileLocations mFileLocations;

    public CiniKitDataPersisterImpl(final Context context) {
        super(context);
        mFileLocations = new CiniKitFileLocations(context);
    }

    @Override
    public <T extends BellabexModel> void persistResult(final BellabexDeliverable<T> deliverable,
                                                        final CiniKitApiQueryInterface query,
                                                        final CiniKitCallback callback) {
        // A deliverable without content fails at once and nothing is written; the data source is
        // read only for the log line.
        if (deliverable == null || deliverable.getContent() == null) {
            SdkLog.w("Persister: nothing to persist in deliverable " + deliverable);
            orLog(callback).onFailure();
        } else {
            SdkLog.d("Persister: persisting " + deliverable.getContent().getClass().getSimpleName()
                    + " loaded from " + deliverable.getDataSource());
            // Delegates to the single-item overload, so the same choice between database and file
            // applies whatever the source.
            persistResult(deliverable.getContent(), query, callback);
        }
    }

    @Override
    public <T extends BellabexModel> void persistResult(final T item,
                                                        final CiniKitApiQueryInterface query,
                                                        final CiniKitCallback callback) {
        if (item == null) {
            SdkLog.w("Persister: tried to persist a null item");
            orLog(callback).onFailure();
        } else if (isKeptInDatabase(item)) {
            // Wrapping the item in a one-element list reuses the list path of storeInDatabase, and
            // report turns its boolean into onSuccess or onFailure on this thread.
            report(storeInDatabase(Collections.<BellabexModel>singletonList(item)), callback);
        } else {
            // File writes are asynchronous: the callback fires later from the queue, not before
            // this method returns.
            writeToFile(item, query, callback);
        }
    }

    @Override
    public <T extends BellabexModel> void persistResult(final List<T> items,
                                                        final CiniKitApiQueryInterface query,
                                                        final CiniKitCallback callback) {
        if (items == null) {
            SdkLog.w("Persister: tried to persist a null list");
            orLog(callback).onFailure();
            return;
        }

        // Every item is checked before anything is written, so a list with a null or a file-kept
        // model fails without touching the database. An empty list skips the loop, and
        // storeInDatabase returns true for it, giving onSuccess.
        for (final T item : items) {
            if (item == null || !isKeptInDatabase(item)) {
                SdkLog.w("Persister: a list can only hold models kept in the database, not " + item);
                orLog(callback).onFailure();
                return;
            }
        }

        SdkLog.d("Persister: persisting a list of " + items.size() + " items");
        // The copy widens List<T> to List<BellabexModel> as storeInDatabase expects; the caller's
        // list is not changed.
        report(storeInDatabase(new ArrayList<BellabexModel>(items)), callback);
    }

    @Override
    public void deleteItems(final String id, final Class<? extends BellabexModel> type, final CiniKitCallback callback) {
        // A single id becomes a one-element list, so both overloads share the same lookup, locking
        // and reporting.
        deleteItems(Collections.singletonList(id), type, callback);
    }

    @Override
    public void deleteItems(final List<String> ids, final Class<? extends BellabexModel> type, final CiniKitCallback callback) {
        // Only BasketItem, Campaign, Movie and Genre types (and their subtypes) have an accessor
        // here; any other type, including Basket, CampaignMapWrapper and MovieFeed, fails with no
        // delete.
        final Accessor<?> accessor = type == null ? null : getAccessorForItems(type);
        if (accessor == null || ids == null) {
            SdkLog.w("Persister: cannot delete items of type " + type);
            orLog(callback).onFailure();
            return;
        }

        boolean success;
        try {
            synchronized (WRITE_LOCK) {
                final int deleted = accessor.delete(ids);
                // The count can be lower than ids.size() when some ids are not stored; that still
                // counts as success.
                SdkLog.d("Persister: deleted " + deleted + " of " + ids.size() + " rows from " + accessor.getTableName());
            }
            // The callback runs after the lock is released, so callback work does not hold up
            // other writers.
            success = true;
        } catch (RuntimeException e) {
            SdkLog.e("Persister: error deleting items from " + accessor.getTableName(), e);
            success = false;
        }
        report(success, callback);
    }

    @Override
    public void deleteAll(final Class<? extends BellabexModel> type) {
        // No callback exists here, so a null type, an unknown type and any failure are only
        // logged.
        if (type == null) {
            SdkLog.w("Persister: deleteAll called without a type");
            return;
        }

        try {
            synchronized (WRITE_LOCK) {
                final BellabexDatabase database = BellabexDatabase.getInstance();
                // isAssignableFrom makes implementation classes match their interface's branch,
                // e.g. passing BasketImpl clears the basket and its sync time. The first matching
                // branch wins, so Basket is checked before BasketItem and MovieFeed before Movie.
                if (Basket.class.isAssignableFrom(type)) {
                    database.getBasketItems().clearData();
                    // The next basket load must fetch everything again.
                    BellabexSdk.getPreferenceManager().writeBasketSyncTimeStamp(null);
                } else if (BasketItem.class.isAssignableFrom(type)) {
                    database.getBasketItems().clearData();
                } else if (Campaign.class.isAssignableFrom(type) || CampaignMapWrapper.class.isAssignableFrom(type)) {
                    database.getCampaigns().clearData();
                } else if (MovieFeed.class.isAssignableFrom(type)) {
                    // A feed covers both movies and genres, so both tables are cleared.
                    database.getMovies().clearData();
                    database.getGenres().clearData();
                } else if (Movie.class.isAssignableFrom(type)) {
                    database.getMovies().clearData();
                } else if (Genre.class.isAssignableFrom(type)) {
                    database.getGenres().clearData();
                } else {
                    SdkLog.w("Persister: nothing stored for type " + type.getSimpleName());
                    // Returning from inside the synchronized block releases the lock and skips the
                    // success log.
                    return;
                }
            }
            SdkLog.d("Persister: deleted all " + type.getSimpleName());
        } catch (RuntimeException e) {
            SdkLog.e("Persister: error deleting all " + type.getSimpleName(), e);
        }
    }

    @Override
    public void deleteLocalStorage() {
        // The path is resolved now, but the folder is removed later by the queue, so files may
        // still exist when this method returns.
        final File filesPath = mFileLocations.getFilesPath();
        SdkLog.d("Persister: removing local storage " + filesPath.getAbsolutePath());
        LocalStorageManagerImpl.getInstance().addDeleteFileToQueue(filesPath, LOG_ONLY_CALLBACK);
    }

    /**
     * Models with a table (or, for the audio trigger sync, a preferences store) of their own.
     * Everything else is kept as a file.
     */
    private static boolean isKeptInDatabase(final BellabexModel item) {
        // Every type accepted here has its own branch in storeInDatabase; a type added here needs
        // a branch there too, or it would be reported as stored without being written. instanceof
        // also accepts implementation classes.
        return item instanceof Basket
                || item instanceof BasketItem
                || item instanceof CampaignMapWrapper
                || item instanceof Campaign
                || item instanceof MovieFeed
                || item instanceof Movie
                || item instanceof Genre
                || item instanceof NortarenSync;
    }

    /**
     * Returns null for types without a per-id table, which deleteItems turns into a failure.
     */
    private static Accessor<?> getAccessorForItems(final Class<? extends BellabexModel> type) {
        final BellabexDatabase database = BellabexDatabase.getInstance();
        Accessor<?> accessor = null;
        if (BasketItem.class.isAssignableFrom(type)) {
            accessor = database.getBasketItems();
        } else if (Campaign.class.isAssignableFrom(type)) {
            accessor = database.getCampaigns();
        } else if (Movie.class.isAssignableFrom(type)) {
            accessor = database.getMovies();
        } else if (Genre.class.isAssignableFrom(type)) {
            accessor = database.getGenres();
        }
        return accessor;
    }

    /**
     * Stores the items, basket items of the list together in one transaction.
     *
     * @return false when any write failed
     */
    private boolean storeInDatabase(final List<BellabexModel> items) {
        // A RuntimeException anywhere inside aborts the remaining items and reports false; items
        // already handled earlier in the loop stay written.
        try {
            synchronized (WRITE_LOCK) {
                final BellabexDatabase database = BellabexDatabase.getInstance();
                final List<BasketItem> basketItems = new ArrayList<>();

                // The first matching branch wins, so BasketItem is tested before Basket,
                // CampaignMapWrapper before Campaign and MovieFeed before Movie.
                for (final BellabexModel item : items) {
                    if (item instanceof BasketItem) {
                        // Basket items are only collected here and written in one upsert after the
                        // loop; three basket items in a list give one upsert of three rows.
                        basketItems.add((BasketItem) item);
                    } else if (item instanceof Basket) {
                        storeBasket(database, (Basket) item);
                    } else if (item instanceof CampaignMapWrapper) {
                        storeCampaignMap(database.getCampaigns(), (CampaignMapWrapper) item);
                    } else if (item instanceof Campaign) {
                        database.getCampaigns().upsert((Campaign) item, null);
                    } else if (item instanceof MovieFeed) {
                        storeMovieFeed(database, (MovieFeed) item);
                    } else if (item instanceof Movie) {
                        storeMovie(database.getMovies(), (Movie) item);
                    } else if (item instanceof Genre) {
                        database.getGenres().upsert((Genre) item, null);
                    } else if (item instanceof NortarenSync) {
                        storeNortarenSync(database, (NortarenSync) item);
                    }
                }

                if (!basketItems.isEmpty()) {
                    // withIds drops basket items without an id before the upsert, and they do not
                    // cause a failure.
                    database.getBasketItems().upsert(withIds(basketItems), null);
                }
            }
            return true;
        } catch (RuntimeException e) {
            SdkLog.e("Persister: error writing to the database", e);
            return false;
        }
    }

    /**
     * Upserts the basket's items and keeps the basket's sync time, which the local loader hands
     * back with the stored basket.
     */
    private static void storeBasket(final BellabexDatabase database, final Basket basket) {
        // withIds also turns a null item list into an empty one, so a basket without items writes
        // no rows but can still update the sync time.
        final List<BasketItem> items = withIds(basket.getBasketItems());
        if (!items.isEmpty()) {
            database.getBasketItems().upsert(items, null);
        }
        // A basket without sync details or time stamp leaves the stored sync time unchanged.
        if (basket.getSyncDetails() != null && basket.getSyncDetails().getSynchTimeStamp() != null) {
            BellabexSdk.getPreferenceManager().writeBasketSyncTimeStamp(basket.getSyncDetails().getSynchTimeStamp());
        }
        SdkLog.d("Persister: stored basket with " + items.size() + " items");
    }

    /**
     * The map holds every current campaign, so stored campaigns missing from it (ended or removed)
     * are deleted and the map's campaigns upserted.
     */
    private static void storeCampaignMap(final Campaigns accessor, final CampaignMapWrapper wrapper) {
        final Map<Long, Campaign> map = wrapper.getBellabexCampaignMap();
        // Only the map's values are used; the Long keys are ignored and ids come from
        // DbTable.getIdOf. A null map becomes an empty list, which marks every stored campaign
        // with an id as stale.
        final List<Campaign> campaigns = withIds(map == null ? Collections.<Campaign>emptyList() : map.values());

        final Set<String> currentIds = idsOf(campaigns);
        final List<String> staleIds = new ArrayList<>();
        // Example: stored ids A, B, C and map ids B, D give stale A and C to delete, then B and D
        // are upserted. Reading all rows happens before any delete, inside the caller's lock.
        for (final Campaign stored : accessor.getAll()) {
            final String id = DbTable.getIdOf(stored);
            if (id != null && !currentIds.contains(id)) {
                staleIds.add(id);
            }
        }

        if (!staleIds.isEmpty()) {
            accessor.delete(staleIds);
        }
        if (!campaigns.isEmpty()) {
            accessor.upsert(campaigns, null);
        }
        SdkLog.d("Persister: stored " + campaigns.size() + " campaigns, removed " + staleIds.size());
    }

    /**
     * The feed replaces the stored feed: its movies are stored with the FEED origin, feed movies
     * no longer in it are deleted (movies stored on their own stay), and the genres are replaced.
     * A movie marked favourite on the device stays favourite.
     */
    private static void storeMovieFeed(final BellabexDatabase database, final MovieFeed feed) {
        final Movies movies = database.getMovies();
        final List<Movie> feedMovies = withIds(feed.getMovies());
        for (final Movie movie : feedMovies) {
            // The stored favourite flag is copied onto the incoming movie before the upsert below,
            // which would otherwise overwrite it.
            keepFavorite(movies, movie);
        }

        final Set<String> feedIds = idsOf(feedMovies);
        final List<String> staleIds = new ArrayList<>();
        // Only movies stored with the feed origin are candidates, so movies stored on their own
        // are never removed here.
        for (final Movie stored : movies.getMoviesForFeed()) {
            if (stored.getId() != null && !feedIds.contains(stored.getId())) {
                staleIds.add(stored.getId());
            }
        }
        if (!staleIds.isEmpty()) {
            movies.delete(staleIds);
        }
        if (!feedMovies.isEmpty()) {
            movies.upsert(feedMovies, new MovieInsertionContext(MovieInsertionContext.Origin.FEED));
        }

        final Genres genres = database.getGenres();
        final List<Genre> feedGenres = withIds(feed.getGenres());
        // Genres are cleared before the new ones go in; a feed with no genres leaves the genre
        // table empty.
        genres.clearData();
        if (!feedGenres.isEmpty()) {
            genres.upsert(feedGenres, null);
        }
        SdkLog.d("Persister: stored movie feed with " + feedMovies.size() + " movies and "
                + feedGenres.size() + " genres, removed " + staleIds.size() + " movies");
    }

    /**
     * A movie not stored yet is kept with the STANDALONE origin; a stored one is updated and keeps
     * its origin, so a feed movie stays in the feed.
     */
    private static void storeMovie(final Movies movies, final Movie movie) {
        if (movie.getId() == null) {
            // IllegalArgumentException is a RuntimeException, so storeInDatabase catches it and
            // reports failure, while earlier items in the same list stay stored.
            throw new IllegalArgumentException("Movie without id");
        }
        // Whether a row exists decides the origin: a new movie gets STANDALONE, while an update
        // passes a null context.
        final Movie stored = movies.getForId(movie.getId());
        if (stored == null) {
            movies.upsert(movie, new MovieInsertionContext(MovieInsertionContext.Origin.STANDALONE));
        } else {
            keepFavorite(movies, movie);
            movies.upsert(movie, null);
        }
    }

    private static void storeNortarenSync(final BellabexDatabase database, final NortarenSync sync) {
        // Null metadata stores nothing, yet the write is still reported as a success.
        if (sync.getNortarenMetaData() != null) {
            database.getNortarenMetaDatas().storeData(sync.getNortarenMetaData());
            SdkLog.d("Persister: stored " + sync.getNortarenMetaData().size() + " audio metadata entries");
        }
    }

    private static void keepFavorite(final Movies movies, final Movie movie) {
        // Only upgrades: an incoming false or null becomes true when the stored row is favourite,
        // and an incoming true is never cleared or looked up. The incoming movie object itself is
        // changed.
        if (!Boolean.TRUE.equals(movie.isFavorite())) {
            final Movie stored = movies.getForId(movie.getId());
            if (stored != null && Boolean.TRUE.equals(stored.isFavorite())) {
                movie.setFavorite(true);
            }
        }
    }

    /**
     * Writes item as JSON to the file the query names: the query type's lower-cased simple name as
     * folder under files/bellabex, and the query's file name, where the local loader reads it.
     */
    private void writeToFile(final BellabexModel item, final CiniKitApiQueryInterface query, final CiniKitCallback callback) {
        // TextUtils.isEmpty covers both a null and an empty file name; any missing part fails at
        // once, before anything is queued.
        if (query == null || query.getType() == null || TextUtils.isEmpty(query.getFilename())) {
            SdkLog.w("Persister: no file location for " + item.getClass().getSimpleName());
            orLog(callback).onFailure();
            return;
        }

        // For a query type whose simple name is ShowTimeResponse, the folder is showtimeresponse,
        // with the query's file name inside it.
        final File file = mFileLocations.composeFilePath(query.getType().getSimpleName().toLowerCase(), query.getFilename());
        SdkLog.d("Persister: writing " + item.getClass().getSimpleName() + " to " + file.getAbsolutePath());
        // orLog ensures the queue always gets a callback to call.
        LocalStorageManagerImpl.getInstance().addWriteFileToQueue(item, file, orLog(callback));
    }

    /**
     * The items that can be stored: null items and items without an id are left out and logged.
     */
    private static <M extends BellabexModel> List<M> withIds(final Collection<M> items) {
        // Returns a new list and leaves the input untouched; a null collection gives an empty
        // list.
        final List<M> retVal = new ArrayList<>();
        if (items != null) {
            for (final M item : items) {
                if (item != null && DbTable.getIdOf(item) != null) {
                    retVal.add(item);
                } else {
                    SdkLog.w("Persister: skipping item without id " + item);
                }
            }
        }
        return retVal;
    }

    private static Set<String> idsOf(final Collection<? extends BellabexModel> items) {
        final Set<String> ids = new HashSet<>();
        // Callers pass lists already filtered by withIds, so no id here is null; the set also
        // merges duplicate ids.
        for (final BellabexModel item : items) {
            ids.add(DbTable.getIdOf(item));
        }
        return ids;
    }

    private static void report(final boolean success, final CiniKitCallback callback) {
        if (success) {
            orLog(callback).onSuccess();
        } else {
            orLog(callback).onFailure();
        }
    }

    /**
     * Lets every method call the callback without a null check.
     */
    private static CiniKitCallback orLog(final CiniKitCallback callback) {
        return callback == null ? LOG_ONLY_CALLBACK : callback;
    }
}
