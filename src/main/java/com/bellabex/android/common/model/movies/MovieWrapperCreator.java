/*
 * Package-private creator behind MovieWrapper.CREATOR that hands each parcel to the
 * MovieWrapperImpl Parcel constructor and allocates MovieWrapper arrays of the given size.
 */
package com.bellabex.android.common.model.movies;

import android.os.Parcel;
import android.os.Parcelable;

class MovieWrapperCreator implements Parcelable.Creator<MovieWrapper> {
    @Override
    public MovieWrapper createFromParcel(Parcel source) {
        return new MovieWrapperImpl(source);
    }

    @Override
    public MovieWrapper[] newArray(int size) {
        return new MovieWrapper[size];
    }
}
