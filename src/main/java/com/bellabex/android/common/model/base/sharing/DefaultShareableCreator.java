/*
 * Parcel creator for DefaultSharable: createFromParcel passes the Parcel to the
 * DefaultSharableImpl constructor, and newArray allocates an interface-typed array of nulls of the
 * given size.
 */
package com.bellabex.android.common.model.base.sharing;

import android.os.Parcel;
import android.os.Parcelable;

public class DefaultShareableCreator implements Parcelable.Creator<DefaultSharable> {
    @Override
    public DefaultSharable createFromParcel(Parcel source) {
        return new DefaultSharableImpl(source);
    }

    @Override
    public DefaultSharable[] newArray(int size) {
        return new DefaultSharable[size];
    }
}
