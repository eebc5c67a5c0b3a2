/*
 * Read-only contract for a feed response holding genres, movies and a status; its shared CREATOR
 * rebuilds MovieFeedImpl objects from parcels.
 */
package com.bellabex.android.common.model.movies;

import android.os.Parcelable;

import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.base.WithStatus;

import java.util.List;

public interface MovieFeed extends BellabexModel, WithStatus {
    @SuppressWarnings("unused")
    Parcelable.Creator<MovieFeed> CREATOR = new MovieFeedCreator();

    List<Genre> getGenres();

    List<Movie> getMovies();

    @Override
    Status getStatus();
}
