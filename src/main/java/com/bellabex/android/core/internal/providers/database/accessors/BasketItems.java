/*
 * Typed accessor for basket items that binds the shared Accessor base to the BasketItemContract
 * table. Deletes use a writable connection and full reads a readable one, both got from the base
 * class. Lookup by id and single or bulk upserts go to the base class's common routines with this
 * contract.
 */
package com.bellabex.android.core.internal.providers.database.accessors;

import android.database.sqlite.SQLiteOpenHelper;

import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.core.internal.providers.database.additional.InsertionContext;
import com.bellabex.android.core.internal.providers.database.contracts.BasketItemContract;

import java.util.Collection;
import java.util.List;

public class BasketItems extends Accessor<BasketItem> {
    private final BasketItemContract mTable;

    public BasketItems(final SQLiteOpenHelper helper, final BasketItemContract table) {
        super(helper, table.getTableName());
        mTable = table;
    }

    @Override
    public void clearData() {
        // Removes every row of the basket table through a writable connection and leaves other
        // tables untouched.
        mTable.deleteAll(getWritableDb());
    }

    @Override
    public List<BasketItem> getAll() {
        return mTable.getAll(getReadableDb());
    }

    @Override
    public BasketItem getForId(final String id) {
        return getForIdInternal(mTable, id);
    }

    /**
     * The insertion context is passed on unchanged, so any per-origin handling lives in the base
     * routine, not here.
     */
    @Override
    public long upsert(final BasketItem provider, final InsertionContext<BasketItem> insertionContext) {
        return upsertCommon(mTable, provider, insertionContext);
    }

    @Override
    public void upsert(final Collection<BasketItem> providers, final InsertionContext<BasketItem> insertionContext) {
        upsertCommon(mTable, providers, insertionContext);
    }
}
