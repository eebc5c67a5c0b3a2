/*
 * Read-only contract wrapping a single Movie together with a status; its shared CREATOR rebuilds
 * instances from parcels through MovieWrapperCreator.
 */
package com.bellabex.android.common.model.movies;

import android.os.Parcelable;

import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.base.WithStatus;

public interface MovieWrapper extends BellabexModel, WithStatus {
    @SuppressWarnings("unused")
    Parcelable.Creator<MovieWrapper> CREATOR = new MovieWrapperCreator();

    Movie getMovie();

    @Override
    Status getStatus();
}
