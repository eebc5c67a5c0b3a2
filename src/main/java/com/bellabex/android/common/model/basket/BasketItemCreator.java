/*
 * Parcelable factory for BasketItem that rebuilds entries through BasketItemImpl's parcel
 * constructor and creates BasketItem arrays of a given size.
 */
package com.bellabex.android.common.model.basket;

import android.os.Parcel;
import android.os.Parcelable;

public class BasketItemCreator implements Parcelable.Creator<BasketItem> {

    @Override
    public BasketItem createFromParcel(final Parcel source) {
        return new BasketItemImpl(source);
    }

    @Override
    public BasketItem[] newArray(final int size) {
        return new BasketItem[size];
    }
}
