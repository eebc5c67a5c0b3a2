package com.bellabex.android.core.internal.providers.database.accessors;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.core.internal.providers.database.additional.InsertionContext;
import com.bellabex.android.core.internal.providers.database.contracts.DbTable;

import java.util.Collection;
import java.util.List;

/**
 * Base of the table accessors: reads and writes one table through its contract, on the helper's
 * readable or writable database. Only CiniKitDataPersister writes through these.
 *
 * @param <T> the model kept in the table
 */
public abstract class Accessor<T extends BellabexModel> {

    private final SQLiteOpenHelper mHelper;
    private final String mTableName;

    protected Accessor(final SQLiteOpenHelper helper, final String tableName) {
        super();
        mHelper = helper;
        mTableName = tableName;
    }

    /**
     * Removes every row of the table.
     */
    public abstract void clearData();

    public abstract List<T> getAll();

    /**
     * The stored item with this id, or null.
     */
    public abstract T getForId(String id);

    public abstract long upsert(T item, InsertionContext<T> insertionContext);

    public abstract void upsert(Collection<T> items, InsertionContext<T> insertionContext);

    /**
     * Removes the rows with the given ids; ids that are not stored are ignored.
     *
     * @return the number of rows removed
     */
    public int delete(final Collection<String> ids) {
        int deleted = 0;
        final SQLiteDatabase db = getWritableDb();
        db.beginTransaction();
        try {
            for (final String id : ids) {
                if (id != null) {
                    deleted += db.delete(mTableName, DbTable.COLUMN_ID + "=?", new String[]{id});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            DbTable.clearMemoryCache(mTableName);
        }
        return deleted;
    }

    public String getTableName() {
        return mTableName;
    }

    protected SQLiteDatabase getReadableDb() {
        return mHelper.getReadableDatabase();
    }

    protected SQLiteDatabase getWritableDb() {
        return mHelper.getWritableDatabase();
    }

    /**
     * The first item the contract finds for id, or null when there is none or id is null.
     */
    protected T getForIdInternal(final DbTable<T> table, final String id) {
        T retVal = null;
        if (id != null) {
            final List<T> items = table.getForId(getReadableDb(), id);
            if (items != null) {
                for (final T item : items) {
                    if (item != null) {
                        retVal = item;
                        break;
                    }
                }
            }
        }
        return retVal;
    }

    protected long upsertCommon(final DbTable<T> table, final T item, final InsertionContext<T> insertionContext) {
        return table.upsert(getWritableDb(), item, insertionContext);
    }

    /**
     * Writes all items in one transaction: either every item is stored or, on an exception, none.
     */
    protected void upsertCommon(final DbTable<T> table, final Collection<T> items, final InsertionContext<T> insertionContext) {
        final SQLiteDatabase db = getWritableDb();
        db.beginTransaction();
        try {
            for (final T item : items) {
                table.upsert(db, item, insertionContext);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            DbTable.clearMemoryCache(mTableName);
        }
    }
}
