/*
 * Parcel creator for WeiboShareable: createFromParcel passes the Parcel to the WeiboShareableImpl
 * constructor, and newArray allocates an interface-typed array of nulls of the given size.
 */
package com.bellabex.android.common.model.base.sharing;

import android.os.Parcel;
import android.os.Parcelable;

public class WeiboShareableCreator implements Parcelable.Creator<WeiboShareable> {
    @Override
    public WeiboShareable createFromParcel(Parcel source) {
        return new WeiboShareableImpl(source);
    }

    @Override
    public WeiboShareable[] newArray(int size) {
        return new WeiboShareable[size];
    }
}
