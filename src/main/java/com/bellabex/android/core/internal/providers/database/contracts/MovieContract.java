/*
 * Maps movies to the movie table, storing the age certificate, provider id and origin in columns
 * that queries can filter on. Reads always go to the database and parse the json column, with
 * lookups by row id, provider id or origin. The origin comes only from a MovieInsertionContext.
 * Loading without a context leaves the origin out of the content values.
 */
package com.bellabex.android.core.internal.providers.database.contracts;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bellabex.android.common.model.movies.Movie;
import com.bellabex.android.core.internal.parsers.CiniKitGson;
import com.bellabex.android.core.internal.providers.database.additional.InsertionContext;
import com.bellabex.android.core.internal.providers.database.additional.MovieInsertionContext;
import com.bellabex.android.core.internal.providers.database.definitions.DbColumn;
import com.bellabex.android.core.internal.providers.database.definitions.DbInteger;
import com.bellabex.android.core.internal.providers.database.definitions.DbText;

import java.util.ArrayList;
import java.util.List;

public final class MovieContract extends DbTable<Movie> {

    public static final String TABLE_NAME = "movie";

    private static final String COL_AGE_RESTRICTION = "age_restriction";

    private static final String COL_GENDER_RESTRICTION = "gender_restriction";

    private static final String COL_REMOTE_ID = "remote_id";

    private static final String COL_ORIGIN = "origin";

    /**
     * The extra movie columns, joined by joinWithBase; origin is written only when a context is
     * supplied.
     */
    private static final List<DbColumn> COLUMNS = joinWithBase(
            new DbInteger(COL_AGE_RESTRICTION),
            new DbText(COL_GENDER_RESTRICTION),
            new DbText(COL_REMOTE_ID),
            new DbText(COL_ORIGIN)
    );

    @Override
    public List<Movie> getAll(final SQLiteDatabase db) {
        final List<Movie> retVal = new ArrayList<>();

        final Cursor cursor = db.query(getTableName(), new String[]{"json"}, null, null, null, null, null);
        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex("json");

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            retVal.add(CiniKitGson.get().fromJson(cursor.getString(columnIndex), Movie.class));
            cursor.moveToNext();
        }

        cursor.close();

        return retVal;
    }

    /**
     * The filter compares against the origin constant's name, the same text the context path
     * writes. For example, FEED matches rows that were stored with a FEED context.
     */
    public List<Movie> getAllMoviesByOrigin(final SQLiteDatabase db, final MovieInsertionContext.Origin origin) {
        final List<Movie> retVal = new ArrayList<>();

        final Cursor cursor = db.query(getTableName(), new String[]{"json"}, COL_ORIGIN + "=?", new String[]{origin.toString()}, null, null, null);
        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex("json");

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            retVal.add(CiniKitGson.get().fromJson(cursor.getString(columnIndex), Movie.class));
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
    public List<Movie> getForId(final SQLiteDatabase db, final String id) {
        final Cursor cursor = db.query(getTableName(), new String[]{"json"}, "id=?", new String[]{id}, null, null, null);

        return extractCursorToList(cursor, Movie.class);
    }

    /**
     * Looks up by the remote_id column, which holds the details' movie provider id, not by the row
     * id.
     */
    public List<Movie> getForProviderId(final SQLiteDatabase db, final String id) {
        final Cursor cursor = db.query(getTableName(), new String[]{"json"}, COL_REMOTE_ID + "=?", new String[]{id}, null, null, null);

        return extractCursorToList(cursor, Movie.class);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    @SuppressWarnings("StringEquality")
    public void loadContentValue(final ContentValues cv, final Movie item) {
        // Passing a null context means the origin column gets no value from this call.
        loadContentValue(cv, item, null);
    }

    @Override
    protected void loadContentValue(final ContentValues cv, final Movie item, final InsertionContext<Movie> insertionContext) {
        cv.put(COL_AGE_RESTRICTION, item.getDetails().getCertificateAge());
        // The gender column is always put as null; the cast picks the String overload of put.
        cv.put(COL_GENDER_RESTRICTION, (String)null);
        cv.put(COL_REMOTE_ID, item.getDetails().getMovieProviderId());

        if (insertionContext != null) {
            // The context is cast to MovieInsertionContext, so any other InsertionContext<Movie>
            // implementation throws ClassCastException here.
            cv.put(COL_ORIGIN, ((MovieInsertionContext) insertionContext).getMovieOrigin().toString());
        }
    }
}
