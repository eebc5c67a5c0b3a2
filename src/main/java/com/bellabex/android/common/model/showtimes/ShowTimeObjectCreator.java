/*
 * Rebuilds ShowTimesObject from a Parcel for its CREATOR, and it is the creator that CinemaImpl
 * uses to read its typed list of show-time objects.
 */
package com.bellabex.android.common.model.showtimes;

import android.os.Parcel;
import android.os.Parcelable;

public class ShowTimeObjectCreator implements Parcelable.Creator<ShowTimesObject> {
    @Override
    public ShowTimesObject createFromParcel(Parcel source) {
        return new ShowTimesObject(source);
    }

    @Override
    public ShowTimesObject[] newArray(int size) {
        return new ShowTimesObject[size];
    }
}
