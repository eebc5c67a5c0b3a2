/*
 * Parcel creator for FacebookShareable: createFromParcel passes the Parcel to the
 * FacebookShareableImpl constructor, and newArray allocates an interface-typed array of nulls of
 * the given size.
 */
package com.bellabex.android.common.model.base.sharing;

import android.os.Parcel;
import android.os.Parcelable;

public class FacebookShareableCreator implements Parcelable.Creator<FacebookShareable> {
    @Override
    public FacebookShareable createFromParcel(Parcel source) {
        return new FacebookShareableImpl(source);
    }

    @Override
    public FacebookShareable[] newArray(int size) {
        return new FacebookShareable[size];
    }
}
