package com.bellabex.android.core.internal.providers.database.contracts;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.base.WithLongId;
import com.bellabex.android.common.model.base.WithStringId;
import com.bellabex.android.core.internal.parsers.CiniKitGson;
import com.bellabex.android.core.internal.providers.database.additional.InsertionContext;
import com.bellabex.android.core.internal.providers.database.cache.InMemoryCache;
import com.bellabex.android.core.internal.providers.database.definitions.DbColumn;
import com.bellabex.android.core.internal.providers.database.definitions.DbText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contract of one table. Every table has the two base columns: "id", the model's own id as text
 * and the primary key, and "json", the whole model as written by CiniKitGson. Models are always
 * rebuilt from the json column; the table-specific columns filled by loadContentValue exist only
 * for querying.
 *
 * @param <T> the model kept in the table
 */
public abstract class DbTable<T extends BellabexModel> {

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_JSON = "json";

    /**
     * One memory cache per table name, shared by every contract instance of that table, so a
     * write made through any path can drop it.
     */
    private static final Map<String, InMemoryCache<?>> MEMORY_CACHES = new HashMap<>();

    /**
     * Puts the base columns, id then json, in front of the given table-specific columns.
     */
    protected static List<DbColumn> joinWithBase(final DbColumn... columns) {
        final List<DbColumn> joined = new ArrayList<>();
        joined.add(new DbText(COLUMN_ID, true));
        joined.add(new DbText(COLUMN_JSON));
        Collections.addAll(joined, columns);
        return Collections.unmodifiableList(joined);
    }

    /**
     * Drops the memory cache of the named table, so the next read goes to the database.
     */
    public static void clearMemoryCache(final String tableName) {
        synchronized (MEMORY_CACHES) {
            final InMemoryCache<?> cache = MEMORY_CACHES.get(tableName);
            if (cache != null) {
                cache.clear();
            }
        }
    }

    /**
     * The id stored in the id column: the model's String id, or its Long id as text. Null when the
     * model has no id.
     */
    public static String getIdOf(final BellabexModel item) {
        String id = null;
        if (item instanceof WithStringId) {
            id = ((WithStringId) item).getId();
        } else if (item instanceof WithLongId) {
            final Long longId = ((WithLongId) item).getId();
            id = longId == null ? null : String.valueOf(longId);
        }
        return id;
    }

    public abstract List<T> getAll(SQLiteDatabase db);

    /**
     * All columns of the table, the base columns first (see joinWithBase).
     */
    public abstract List<DbColumn> getColumns();

    public abstract List<T> getForId(SQLiteDatabase db, String id);

    public abstract String getTableName();

    /**
     * Fills the table-specific columns for item. The base columns are filled by upsert.
     */
    public abstract void loadContentValue(ContentValues cv, T item);

    /**
     * As loadContentValue(cv, item), with the extra data a table may need; the context may be null.
     */
    protected abstract void loadContentValue(ContentValues cv, T item, InsertionContext<T> insertionContext);

    public String getCreateTableStatement() {
        final StringBuilder statement = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(getTableName())
                .append(" (");
        boolean first = true;
        for (final DbColumn column : getColumns()) {
            if (!first) {
                statement.append(", ");
            }
            statement.append(column.getDefinition());
            first = false;
        }
        return statement.append(')').toString();
    }

    public String getDropTableStatement() {
        return "DROP TABLE IF EXISTS " + getTableName();
    }

    /**
     * Removes every row and drops the memory cache.
     */
    public void deleteAll(final SQLiteDatabase db) {
        db.delete(getTableName(), null, null);
        getMemoryCache().clear();
    }

    /**
     * Updates the row with the item's id, or inserts one when there is none. On an update only the
     * columns filled here change, so a column the context leaves out (such as a movie's origin)
     * keeps its stored value.
     *
     * @return the row id of the written row
     * @throws IllegalArgumentException when the item has no id
     */
    public long upsert(final SQLiteDatabase db, final T item, final InsertionContext<T> insertionContext) {
        final String id = getIdOf(item);
        if (id == null) {
            throw new IllegalArgumentException("Cannot store an item without id in " + getTableName());
        }

        final ContentValues cv = new ContentValues();
        cv.put(COLUMN_ID, id);
        cv.put(COLUMN_JSON, CiniKitGson.get().toJson(item));
        loadContentValue(cv, item, insertionContext);

        long rowId;
        try {
            final int updated = db.update(getTableName(), cv, COLUMN_ID + "=?", new String[]{id});
            if (updated == 0) {
                rowId = db.insertOrThrow(getTableName(), null, cv);
            } else {
                rowId = getRowId(db, id);
            }
        } finally {
            getMemoryCache().clear();
        }
        return rowId;
    }

    /**
     * Reads the json column of every row of the cursor into models of the given class, then
     * closes the cursor.
     */
    protected List<T> extractCursorToList(final Cursor cursor, final Class<T> cls) {
        final List<T> retVal = new ArrayList<>();
        try {
            final int columnIndex = cursor.getColumnIndex(COLUMN_JSON);
            while (cursor.moveToNext()) {
                final T item = CiniKitGson.get().fromJson(cursor.getString(columnIndex), cls);
                if (item != null) {
                    retVal.add(item);
                }
            }
        } finally {
            cursor.close();
        }
        return retVal;
    }

    @SuppressWarnings("unchecked")
    protected InMemoryCache<T> getMemoryCache() {
        synchronized (MEMORY_CACHES) {
            InMemoryCache<?> cache = MEMORY_CACHES.get(getTableName());
            if (cache == null) {
                cache = new TableCache<T>();
                MEMORY_CACHES.put(getTableName(), cache);
            }
            return (InMemoryCache<T>) cache;
        }
    }

    /**
     * A table's memory cache that takes a list only from a read that began after the last clear,
     * so a read racing a write can't put the rows from before the write back into the cache.
     * A read begins with isPopulated; clear runs after every write.
     */
    private static final class TableCache<D extends BellabexModel> extends InMemoryCache<D> {

        private final ThreadLocal<Integer> mReadGeneration = new ThreadLocal<>();

        private int mGeneration;

        @Override
        public synchronized void clear() {
            mGeneration++;
            super.clear();
        }

        @Override
        public synchronized boolean isPopulated() {
            mReadGeneration.set(mGeneration);
            return super.isPopulated();
        }

        @Override
        public synchronized void set(final List<D> list) {
            if (list == null || Integer.valueOf(mGeneration).equals(mReadGeneration.get())) {
                super.set(list);
            }
        }
    }

    private long getRowId(final SQLiteDatabase db, final String id) {
        long rowId = -1;
        final Cursor cursor = db.query(getTableName(), new String[]{"rowid"}, COLUMN_ID + "=?", new String[]{id}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                rowId = cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }
        return rowId;
    }
}
