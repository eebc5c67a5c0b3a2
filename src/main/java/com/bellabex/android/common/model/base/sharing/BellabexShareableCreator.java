package com.bellabex.android.common.model.base.sharing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for BellabexShareable; every instance it builds is a BellabexShareableImpl.
 */
public class BellabexShareableCreator implements Parcelable.Creator<BellabexShareable> {
    @Override
    public BellabexShareable createFromParcel(Parcel source) {
        return new BellabexShareableImpl(source);
    }

    @Override
    public BellabexShareable[] newArray(int size) {
        return new BellabexShareable[size];
    }
}
