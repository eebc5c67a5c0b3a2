/*
 * Typed accessor for genres over the GenreContract table, sharing the helper with the other
 * accessors. It differs from the plain pattern only in logging before it clears data. Reads and
 * deletes call the contract with a connection from the Accessor base, while id lookup and single
 * or bulk upserts reuse the base class's generic routines.
 */
package com.bellabex.android.core.internal.providers.database.accessors;

import android.database.sqlite.SQLiteOpenHelper;

import com.bellabex.android.common.model.movies.Genre;
import com.bellabex.android.core.internal.providers.database.DbLog;
import com.bellabex.android.core.internal.providers.database.additional.InsertionContext;
import com.bellabex.android.core.internal.providers.database.contracts.GenreContract;

import java.util.Collection;
import java.util.List;

public class Genres extends Accessor<Genre> {
    private final GenreContract mTable;

    public Genres(final SQLiteOpenHelper helper, final GenreContract table) {
        super(helper, table.getTableName());
        mTable = table;
    }

    @Override
    public void clearData() {
        // Logged through DbLog, so the line appears with the "DB:" prefix before the delete runs.
        DbLog.d("Deleting items in genres");
        mTable.deleteAll(getWritableDb());
    }

    @Override
    public List<Genre> getAll() {
        return mTable.getAll(getReadableDb());
    }

    @Override
    public Genre getForId(final String id) {
        return getForIdInternal(mTable, id);
    }

    @Override
    public long upsert(final Genre provider, final InsertionContext<Genre> insertionContext) {
        return upsertCommon(mTable, provider, insertionContext);
    }

    /**
     * Each genre in the collection is written through the common bulk routine with the same
     * insertion context.
     */
    @Override
    public void upsert(final Collection<Genre> providers, final InsertionContext<Genre> insertionContext) {
        upsertCommon(mTable, providers, insertionContext);
    }
}
