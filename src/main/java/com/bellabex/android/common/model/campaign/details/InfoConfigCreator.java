package com.bellabex.android.common.model.campaign.details;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bellabex Campaign Info Config Creator.
 * <p/>
 * <p/>
 * Creates a new instance of the Parcelable class, instantiating it from the given Parcel whose data had previously been written by Parcelable.writeToParcel()
 */
public class InfoConfigCreator implements Parcelable.Creator<InfoConfig> {
    @Override
    public InfoConfig createFromParcel(Parcel source) {
        // Reads the campaign id and then the state, matching InfoConfigImpl.writeToParcel.
        return new InfoConfigImpl(source);
    }

    @Override
    public InfoConfig[] newArray(int size) {
        // Every slot starts as null.
        return new InfoConfig[size];
    }
}
