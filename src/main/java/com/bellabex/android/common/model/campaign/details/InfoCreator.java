package com.bellabex.android.common.model.campaign.details;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bellabex Campaign Info Creator.
 * <p/>
 * <p/>
 * Creates a new instance of the Parcelable class, instantiating it from the given Parcel whose data had previously been written by Parcelable.writeToParcel()
 */
public class InfoCreator implements Parcelable.Creator<Info> {
    @Override
    public Info createFromParcel(Parcel source) {
        // Reads the nested campaign and config written by InfoImpl.writeToParcel.
        return new InfoImpl(source);
    }

    @Override
    public Info[] newArray(int size) {
        // Every slot starts as null until it is filled.
        return new Info[size];
    }
}
