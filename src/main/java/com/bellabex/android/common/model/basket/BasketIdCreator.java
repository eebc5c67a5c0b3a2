/*
 * Parcelable factory for BasketId that restores instances through BasketIdImpl's parcel
 * constructor and allocates BasketId arrays of the requested size.
 */
package com.bellabex.android.common.model.basket;

import android.os.Parcel;
import android.os.Parcelable;

public class BasketIdCreator implements Parcelable.Creator<BasketId> {

    @Override
    public BasketId createFromParcel(final Parcel source) {
        return new BasketIdImpl(source);
    }

    @Override
    public BasketId[] newArray(final int size) {
        return new BasketId[size];
    }
}
