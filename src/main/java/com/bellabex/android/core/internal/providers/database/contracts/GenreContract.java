/*
 * Maps genres to the genre table, storing each genre's display name in its own column next to the
 * json column that reads parse from. Unlike the basket and campaign tables, this table never uses
 * the in-memory cache, so every read queries the database.
 */
package com.bellabex.android.core.internal.providers.database.contracts;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bellabex.android.common.model.movies.Genre;
import com.bellabex.android.core.internal.parsers.CiniKitGson;
import com.bellabex.android.core.internal.providers.database.additional.InsertionContext;
import com.bellabex.android.core.internal.providers.database.definitions.DbColumn;
import com.bellabex.android.core.internal.providers.database.definitions.DbText;

import java.util.ArrayList;
import java.util.List;

public final class GenreContract extends DbTable<Genre> {

    public static final String TABLE_NAME = "genre";

    private static final String DISPLAY_NAME = "display_name";

    private static final List<DbColumn> COLUMNS = joinWithBase(
            new DbText(DISPLAY_NAME)
    );

    @Override
    public List<Genre> getAll(final SQLiteDatabase db) {
        // An empty table yields an empty list, because the cursor starts past its last row.
        final List<Genre> retVal = new ArrayList<>();

        final Cursor cursor = db.query(getTableName(), new String[]{"json"}, null, null, null, null, null);
        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex("json");

        cursor.moveToFirst();

        // Rows are parsed from their json text in the order the cursor returns them.
        while (!cursor.isAfterLast()) {
            retVal.add(CiniKitGson.get().fromJson(cursor.getString(columnIndex), Genre.class));
            cursor.moveToNext();
        }

        cursor.close();

        return retVal;
    }

    @Override
    public List<DbColumn> getColumns() {
        return COLUMNS;
    }

    @Override
    public List<Genre> getForId(final SQLiteDatabase db, final String id) {
        // Matches on the id column, so the result holds zero or more genres, not a single value.
        final Cursor cursor = db.query(getTableName(), new String[]{"json"}, "id=?", new String[]{id}, null, null, null);

        return extractCursorToList(cursor, Genre.class);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    @SuppressWarnings("StringEquality")
    public void loadContentValue(final ContentValues cv, final Genre item) {
        // Only display_name is written here; the json and id columns are not set by this method.
        cv.put(DISPLAY_NAME, item.getDisplayName());
    }

    @Override
    protected void loadContentValue(final ContentValues cv, final Genre item, final InsertionContext<Genre> insertionContext) {
        // Genres need no insertion context, so the context is ignored.
        loadContentValue(cv, item);
    }
}
