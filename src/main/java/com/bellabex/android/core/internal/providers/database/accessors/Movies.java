/*
 * Typed accessor for movies over the MovieContract table. On top of the usual clear, list, id
 * lookup and upsert operations, it adds lookup by provider id, listing by insertion origin and a
 * favourite toggle. Feed movies are told apart by the FEED origin carried in a
 * MovieInsertionContext, and the toggle writes back with that origin through the same upsert path
 * as any other store.
 */
package com.bellabex.android.core.internal.providers.database.accessors;

import android.database.sqlite.SQLiteOpenHelper;

import com.bellabex.android.common.model.movies.Movie;
import com.bellabex.android.core.internal.providers.database.DbLog;
import com.bellabex.android.core.internal.providers.database.additional.InsertionContext;
import com.bellabex.android.core.internal.providers.database.additional.MovieInsertionContext;
import com.bellabex.android.core.internal.providers.database.contracts.MovieContract;

import java.util.Collection;
import java.util.List;

public class Movies extends Accessor<Movie> {
    private final MovieContract mTable;

    public Movies(final SQLiteOpenHelper helper, final MovieContract table) {
        super(helper, table.getTableName());
        mTable = table;
    }

    @Override
    public void clearData() {
        DbLog.d("Deleting items in movies");
        mTable.deleteAll(getWritableDb());
    }

    @Override
    public List<Movie> getAll() {
        return mTable.getAll(getReadableDb());
    }

    @Override
    public Movie getForId(final String id) {
        return getForIdInternal(mTable, id);
    }

    /**
     * The contract may return several rows or none. This gives the first row, or null when the
     * contract returns null or an empty list, and which row comes first depends on the contract's
     * query.
     */
    public Movie getForRemoteId(final String providerId) {
        final List<Movie> providers = mTable.getForProviderId(getReadableDb(), providerId);
        return providers != null && providers.size() != 0 ? providers.get(0) : null;
    }

    /**
     * Only movies whose stored origin is FEED are returned.
     */
    public List<Movie> getMoviesForFeed() {
        return mTable.getAllMoviesByOrigin(getReadableDb(), MovieInsertionContext.Origin.FEED);
    }

    /**
     * Read, modify, write: loads the movie by local id, sets the flag and upserts it with a FEED
     * context whatever origin it was stored under. The id must name a stored movie, because the
     * result is used without a null check.
     */
    public void setFeedFavorite(final String movieId, final boolean favorite) {
        final Movie movie = getForId(movieId);
        movie.setFavorite(favorite);
        upsert(movie, new MovieInsertionContext(MovieInsertionContext.Origin.FEED));
    }

    @Override
    public long upsert(final Movie provider, final InsertionContext<Movie> insertionContext) {
        return upsertCommon(mTable, provider, insertionContext);
    }

    @Override
    public void upsert(final Collection<Movie> providers, final InsertionContext<Movie> insertionContext) {
        upsertCommon(mTable, providers, insertionContext);
    }
}
