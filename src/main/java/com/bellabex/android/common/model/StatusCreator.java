/*
 * Rebuilds a parceled Status by handing the Parcel to the StatusImpl constructor, so restored
 * values are StatusImpl instances.
 */
package com.bellabex.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

class StatusCreator implements Parcelable.Creator<Status> {

    @Override
    public Status createFromParcel(Parcel source) {
        //noinspection ResourceType
        return new StatusImpl(source);
    }

    @Override
    public Status[] newArray(int size) {
        return new Status[size];
    }

}
