/*
 * Rebuilds a BasketPayloadItem from a Parcel through BasketPayloadItemImpl's Parcel constructor;
 * BasketPayloadImpl relies on it to rebuild its item list.
 */
package com.bellabex.android.common.model.basket.payload;

import android.os.Parcel;
import android.os.Parcelable;

class BasketPayloadItemCreator implements Parcelable.Creator<BasketPayloadItem>
{
    @Override
    public BasketPayloadItem createFromParcel(Parcel source) {
        return new BasketPayloadItemImpl(source);
    }
    
    @Override
    public BasketPayloadItem[] newArray(int _Size) {
        return new BasketPayloadItem[ _Size ];
    }
}
