/*
 * Package-private creator behind Genre.CREATOR that rebuilds each Genre as a GenreImpl from the
 * parcel and allocates Genre arrays of the requested size.
 */
package com.bellabex.android.common.model.movies;

import android.os.Parcel;
import android.os.Parcelable;

class GenreCreator implements Parcelable.Creator<Genre> {
    @Override
    public Genre createFromParcel(Parcel source) {
        return new GenreImpl(source);
    }

    @Override
    public Genre[] newArray(int size) {
        return new Genre[size];
    }
}
