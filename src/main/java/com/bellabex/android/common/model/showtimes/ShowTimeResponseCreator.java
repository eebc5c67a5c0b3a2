/*
 * Rebuilds ShowTimeResponse from a Parcel, and each response it reads is a ShowTimeResponseImpl
 * with its cinemas and status.
 */
package com.bellabex.android.common.model.showtimes;

import android.os.Parcel;
import android.os.Parcelable;

public class ShowTimeResponseCreator implements Parcelable.Creator<ShowTimeResponse> {
    @Override
    public ShowTimeResponse createFromParcel(Parcel source) {
        return new ShowTimeResponseImpl(source);
    }

    @Override
    public ShowTimeResponse[] newArray(int size) {
        return new ShowTimeResponse[size];
    }
}
