/*
 * Rebuilds Details from a Parcel for Android's Parcelable machinery, so every object it reads is a
 * DetailsImpl and that class's field order controls decoding.
 */
package com.bellabex.android.common.model.player;

import android.os.Parcel;
import android.os.Parcelable;

class DetailsCreator implements Parcelable.Creator<Details> {
    public DetailsCreator() {
    }

    public Details createFromParcel(Parcel source) {
        return new DetailsImpl(source);
    }

    public Details[] newArray(int size) {
        return new Details[size];
    }
}
