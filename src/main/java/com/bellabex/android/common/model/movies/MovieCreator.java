package com.bellabex.android.common.model.movies;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Package-private. It is reached through Movie.CREATOR, and every instance it builds is a Movie.
 */
class MovieCreator implements Parcelable.Creator<Movie> {
    @Override
    public Movie createFromParcel(Parcel source) {
        return new Movie(source);
    }

    @Override
    public Movie[] newArray(int size) {
        return new Movie[size];
    }
}
