/*
 * Package-private creator behind MovieFeed.CREATOR that turns a parcel into a MovieFeedImpl
 * through its Parcel constructor and allocates MovieFeed arrays.
 */
package com.bellabex.android.common.model.movies;

import android.os.Parcel;
import android.os.Parcelable;

class MovieFeedCreator implements Parcelable.Creator<MovieFeed> {
    @Override
    public MovieFeed createFromParcel(Parcel source) {
        return new MovieFeedImpl(source);
    }

    @Override
    public MovieFeed[] newArray(int size) {
        return new MovieFeed[size];
    }
}
