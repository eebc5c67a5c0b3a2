package com.bellabex.android.common.model.basket;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory behind DynamicContentData.CREATOR. Each read constructs a DynamicContentDataImpl
 * from the parcel, and newArray returns an array of nulls of the given size.
 */
class DynamicContentDataCreator implements Parcelable.Creator<DynamicContentData> {
    @Override
    public DynamicContentData createFromParcel(Parcel source) {
        return new DynamicContentDataImpl(source);
    }

    @Override
    public DynamicContentData[] newArray(int size) {
        return new DynamicContentData[size];
    }
}
