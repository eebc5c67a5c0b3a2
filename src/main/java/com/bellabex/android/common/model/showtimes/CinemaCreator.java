/*
 * Rebuilds Cinema from a Parcel, and each cinema it reads is a CinemaImpl.
 */
package com.bellabex.android.common.model.showtimes;

import android.os.Parcel;
import android.os.Parcelable;

public class CinemaCreator implements Parcelable.Creator<Cinema> {
    @Override
    public Cinema createFromParcel(Parcel source) {
        return new CinemaImpl(source);
    }

    @Override
    public Cinema[] newArray(int size) {
        return new Cinema[size];
    }
}
