/*
 * Parcelable factory for BasketItemDetails: createFromParcel delegates to BasketItemDetailsImpl's
 * parcel constructor, and newArray allocates a BasketItemDetails array of the given size.
 */
package com.bellabex.android.common.model.basket;

import android.os.Parcel;
import android.os.Parcelable;

public class BasketItemDetailsCreator implements Parcelable.Creator<BasketItemDetails> {

    @Override
    public BasketItemDetails createFromParcel(final Parcel source) {
        return new BasketItemDetailsImpl(source);
    }

    @Override
    public BasketItemDetails[] newArray(final int size) {
        return new BasketItemDetails[size];
    }
}
