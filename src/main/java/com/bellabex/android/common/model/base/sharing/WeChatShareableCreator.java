/*
 * Parcel creator for WeChatShareable: createFromParcel passes the Parcel to the
 * WeChatShareableImpl constructor, and newArray allocates an interface-typed array of nulls of the
 * given size.
 */
package com.bellabex.android.common.model.base.sharing;

import android.os.Parcel;
import android.os.Parcelable;

public class WeChatShareableCreator implements Parcelable.Creator<WeChatShareable> {
    @Override
    public WeChatShareable createFromParcel(Parcel source) {
        return new WeChatShareableImpl(source);
    }

    @Override
    public WeChatShareable[] newArray(int size) {
        return new WeChatShareable[size];
    }
}
