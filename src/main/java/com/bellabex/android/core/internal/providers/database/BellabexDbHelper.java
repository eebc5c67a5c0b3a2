/*
 * Opens and maintains the version-1 database file. On first open it creates every table in the
 * contract list, and on any version upgrade it drops and recreates them all, which discards every
 * stored row. One static contract array drives creation and dropping, and it also feeds the name
 * lookup BellabexDatabase builds through getTableContracts. Lifecycle callbacks only log through
 * DbLog, apart from the create, upgrade and downgrade work.
 */
package com.bellabex.android.core.internal.providers.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bellabex.android.core.internal.providers.database.contracts.BasketItemContract;
import com.bellabex.android.core.internal.providers.database.contracts.CampaignContract;
import com.bellabex.android.core.internal.providers.database.contracts.DbTable;
import com.bellabex.android.core.internal.providers.database.contracts.GenreContract;
import com.bellabex.android.core.internal.providers.database.contracts.MovieContract;

class BellabexDbHelper extends SQLiteOpenHelper {

    /**
     * Array order is the order of the CREATE and DROP statements. A table added here is created
     * and dropped with the rest, and it also needs a matching name lookup in BellabexDatabase.
     */
    private static final DbTable[] TABLE_CONTRACTS = {
            new BasketItemContract(),
            new CampaignContract(),
            new MovieContract(),
            new GenreContract()
    };

    /**
     * Raising this makes onUpgrade run on existing installs, and with recreate that wipes all
     * tables rather than migrating them.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "bellabex_v2.db";

    public BellabexDbHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public final void close() {
        DbLog.d("close()");

        super.close();
    }

    /**
     * Returns the shared static array itself, not a copy, so a caller that changed it would change
     * what onCreate and recreate execute.
     */
    public DbTable[] getTableContracts() {
        return TABLE_CONTRACTS;
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        DbLog.d("onCreate()");

        for (final DbTable table : TABLE_CONTRACTS) {
            db.execSQL(table.getCreateTableStatement());
        }
    }

    @Override
    public final void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        DbLog.d("onDowngrade()");

        // The SQLiteOpenHelper default throws on a downgrade, so opening a file with a higher
        // version fails here.
        super.onDowngrade(db, oldVersion, newVersion);
    }

    @Override
    public final void onOpen(final SQLiteDatabase db) {
        DbLog.d("onOpen()");
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        DbLog.d("onUpgrade()");

        recreate(db);
    }

    /**
     * Drops come before onCreate so its CREATE statements never meet tables that already exist.
     */
    private void recreate(final SQLiteDatabase db) {
        for (final DbTable table : TABLE_CONTRACTS) {
            db.execSQL(table.getDropTableStatement());
        }
        onCreate(db);
    }
}
