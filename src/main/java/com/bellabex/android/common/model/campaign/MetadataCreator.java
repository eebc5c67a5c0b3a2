/*
 * Rebuilds Metadata from a Parcel by calling MetadataImpl's parcel constructor, and provides
 * correctly typed Metadata arrays.
 */
package com.bellabex.android.common.model.campaign;

import android.os.Parcel;
import android.os.Parcelable;

class MetadataCreator implements Parcelable.Creator<Metadata> {

    @Override
    public Metadata createFromParcel(Parcel source) {
        return new MetadataImpl(source);
    }

    @Override
    public Metadata[] newArray(int size) {
        return new Metadata[size];
    }
}
