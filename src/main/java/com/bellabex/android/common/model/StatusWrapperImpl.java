/*
 * Wraps one Status, filled either from the JSON "status" key or from a Parcel.
 */
package com.bellabex.android.common.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class StatusWrapperImpl implements StatusWrapper {

    @SuppressWarnings("UnusedDeclaration")
    @SerializedName("status")
    private final Status mStatus;

    /**
     * This is the only constructor; the class name that writeParcelable stored selects the nested
     * status's creator.
     */
    protected StatusWrapperImpl(Parcel in) {
        mStatus = in.readParcelable(Status.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Status getStatus() {
        return mStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes with flags 0; a null status is written as null and reads back as null.
        dest.writeParcelable(mStatus, 0);
    }
}
