/*
 * Parcelable factory for Basket that rebuilds a basket through BasketImpl's parcel constructor and
 * allocates Basket arrays of the requested size.
 */
package com.bellabex.android.common.model.basket;

import android.os.Parcel;
import android.os.Parcelable;

public class BasketCreator implements Parcelable.Creator<Basket> {

    @Override
    public Basket createFromParcel(final Parcel source) {
        return new BasketImpl(source);
    }

    @Override
    public Basket[] newArray(final int size) {
        return new Basket[size];
    }
}
