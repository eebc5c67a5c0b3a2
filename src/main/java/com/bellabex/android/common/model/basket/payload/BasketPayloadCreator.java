/*
 * Rebuilds a BasketPayload from a Parcel through BasketPayloadImpl's Parcel constructor and
 * creates typed arrays for Parcel list handling.
 */
package com.bellabex.android.common.model.basket.payload;

import android.os.Parcel;
import android.os.Parcelable;

class BasketPayloadCreator implements Parcelable.Creator<BasketPayload>
{
    @Override
    public BasketPayload createFromParcel(Parcel source) {
        return new BasketPayloadImpl(source);
    }
    
    @Override
    public BasketPayload[] newArray(int _Size) {
        return new BasketPayload[ _Size ];
    }
}
