/*
 * Holds the one process-wide handle to local storage. setContext builds it from the application
 * context, and getInstance returns it afterwards, throwing if setContext never ran. Construction
 * creates one SQLite helper, indexes the helper's table contracts by table name and wraps each in
 * a typed accessor, so all accessors share the same helper. Metadata records bypass SQLite and go
 * through a SharedPreferences-backed accessor built from the same context.
 */
package com.bellabex.android.core.internal.providers.database;

import android.content.Context;

import com.bellabex.android.core.internal.providers.database.accessors.BasketItems;
import com.bellabex.android.core.internal.providers.database.accessors.Campaigns;
import com.bellabex.android.core.internal.providers.database.accessors.Genres;
import com.bellabex.android.core.internal.providers.database.accessors.Movies;
import com.bellabex.android.core.internal.providers.database.accessors.NortarenMetaDatas;
import com.bellabex.android.core.internal.providers.database.contracts.BasketItemContract;
import com.bellabex.android.core.internal.providers.database.contracts.CampaignContract;
import com.bellabex.android.core.internal.providers.database.contracts.DbTable;
import com.bellabex.android.core.internal.providers.database.contracts.GenreContract;
import com.bellabex.android.core.internal.providers.database.contracts.MovieContract;

import java.util.HashMap;
import java.util.Map;

public final class BellabexDatabase {

    private static BellabexDatabase sInstance;

    private final BellabexDbHelper mHelper;

    private final BasketItems mBasketItems;
    private final Campaigns mCampaigns;
    private final Genres mGenres;
    private final Movies mMovies;
    private final NortarenMetaDatas nortarenMetaDatas;

    private BellabexDatabase(final Context context) {
        super();

        mHelper = new BellabexDbHelper(context);
        // Keyed by table name so each accessor can pick its contract below. The literal keys must
        // match what the contracts return from getTableName, because a missing key yields null and
        // each accessor constructor calls table.getTableName() on it at once.
        final Map<String, DbTable> tables = new HashMap<>();
        for (final DbTable table : mHelper.getTableContracts()) {
            tables.put(table.getTableName(), table);
        }

        mCampaigns = new Campaigns(mHelper, (CampaignContract) tables.get("campaign"));
        mGenres = new Genres(mHelper, (GenreContract) tables.get("genre"));
        mMovies = new Movies(mHelper, (MovieContract) tables.get("movie"));
        mBasketItems = new BasketItems(mHelper, (BasketItemContract) tables.get("basket_item"));

        nortarenMetaDatas = new NortarenMetaDatas(context);
    }

    /**
     * Asks the helper for a connection now, so onCreate or onUpgrade runs at this point instead of
     * on the first query.
     */
    public void forceOpen() {
        mHelper.getReadableDatabase();
    }

    public BasketItems getBasketItems() {
        return mBasketItems;
    }

    public Campaigns getCampaigns() {
        return mCampaigns;
    }

    public Genres getGenres() {
        return mGenres;
    }

    public Movies getMovies() {
        return mMovies;
    }

    public NortarenMetaDatas getNortarenMetaDatas() {
        return nortarenMetaDatas;
    }

    /**
     * Callers must have run setContext first, normally once at startup, or this throws
     * IllegalStateException.
     */
    public static BellabexDatabase getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("You must call setContext before getInstance!");
        }
        return sInstance;
    }

    /**
     * Only the first call builds the instance, and later calls are ignored even with a different
     * context. Keeping the application context rather than the one passed in stops the singleton
     * from holding on to an activity.
     */
    public static void setContext(final Context context) {
        if (sInstance == null) {
            sInstance = new BellabexDatabase(context.getApplicationContext());
        }
    }
}
