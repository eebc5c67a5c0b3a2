/*
 * Package-private creator behind StatusWrapper.CREATOR; each restored wrapper is a
 * StatusWrapperImpl built from the Parcel.
 */
package com.bellabex.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

class StatusWrapperCreator implements Parcelable.Creator<StatusWrapper> {

    @Override
    public StatusWrapper createFromParcel(Parcel source) {
        return new StatusWrapperImpl(source);
    }

    @Override
    public StatusWrapper[] newArray(int size) {
        return new StatusWrapper[size];
    }
}
