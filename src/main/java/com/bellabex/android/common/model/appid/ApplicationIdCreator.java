/*
 * Public creator behind ApplicationId.CREATOR; each restored value is an ApplicationIdImpl built
 * by its Parcel constructor, which reads the id before the status.
 */
package com.bellabex.android.common.model.appid;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplicationIdCreator implements Parcelable.Creator<ApplicationId> {

    @Override
    public ApplicationId createFromParcel(Parcel source) {
        //noinspection ResourceType
        return new ApplicationIdImpl(source);
    }

    @Override
    public ApplicationId[] newArray(int size) {
        return new ApplicationId[size];
    }

}
