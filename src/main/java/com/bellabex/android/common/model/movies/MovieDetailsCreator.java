package com.bellabex.android.common.model.movies;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Package-private. It is reached through MovieDetails.CREATOR, which MovieDetailsImpl inherits as
 * MovieDetailsImpl.CREATOR.
 */
class MovieDetailsCreator implements Parcelable.Creator<MovieDetails> {
    @Override
    public MovieDetails createFromParcel(Parcel source) {
        return new MovieDetailsImpl(source);
    }

    @Override
    public MovieDetails[] newArray(int size) {
        return new MovieDetails[size];
    }
}
