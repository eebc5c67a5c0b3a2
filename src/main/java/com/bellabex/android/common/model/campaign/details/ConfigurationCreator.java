package com.bellabex.android.common.model.campaign.details;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bellabex Campaign Configuration Creator.
 * <p/>
 * <p/>
 * Creates a new instance of the Parcelable class, instantiating it from the given Parcel whose data had previously been written by Parcelable.writeToParcel()
 */
public class ConfigurationCreator implements Parcelable.Creator<Configuration> {
    @Override
    public Configuration createFromParcel(Parcel source) {
        // Expects id, key and value in that order, as ConfigurationImpl.writeToParcel writes them.
        return new ConfigurationImpl(source);
    }

    @Override
    public Configuration[] newArray(int size) {
        // The returned array holds only nulls until it is filled.
        return new Configuration[size];
    }
}
