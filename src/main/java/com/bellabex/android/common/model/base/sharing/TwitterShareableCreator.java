/*
 * Parcel creator for TwitterShareable: createFromParcel passes the Parcel to the
 * TwitterShareableImpl constructor, and newArray allocates an interface-typed array of nulls of
 * the given size.
 */
package com.bellabex.android.common.model.base.sharing;

import android.os.Parcel;
import android.os.Parcelable;

public class TwitterShareableCreator implements Parcelable.Creator<TwitterShareable> {
    @Override
    public TwitterShareable createFromParcel(Parcel source) {
        return new TwitterShareableImpl(source);
    }

    @Override
    public TwitterShareable[] newArray(int size) {
        return new TwitterShareable[size];
    }
}
