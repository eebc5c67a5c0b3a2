/*
 * Rebuilds ShowTime from a Parcel, and each show time it reads is a ShowTimeImpl with its link and
 * time.
 */
package com.bellabex.android.common.model.showtimes;

import android.os.Parcel;
import android.os.Parcelable;

public class ShowTimeCreator implements Parcelable.Creator<ShowTime> {
    @Override
    public ShowTime createFromParcel(Parcel source) {
        return new ShowTimeImpl(source);
    }

    @Override
    public ShowTime[] newArray(int size) {
        return new ShowTime[size];
    }
}
