/*
 * Package-private creator behind Cast.CREATOR that rebuilds each Cast as a CastImpl from the
 * parcel and allocates Cast arrays.
 */
package com.bellabex.android.common.model.movies;

import android.os.Parcel;
import android.os.Parcelable;

class CastCreator implements Parcelable.Creator<Cast> {
    @Override
    public Cast createFromParcel(Parcel source) {
        return new CastImpl(source);
    }

    @Override
    public Cast[] newArray(int size) {
        return new Cast[size];
    }
}
