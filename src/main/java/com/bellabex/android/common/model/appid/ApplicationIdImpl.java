/*
 * Immutable pair of an application id and its Status, built from the JSON keys "applicationId" and
 * "status", from the constructor, or from a Parcel.
 */
package com.bellabex.android.common.model.appid;

import android.os.Parcel;

import com.bellabex.android.common.model.Status;
import com.google.gson.annotations.SerializedName;

public class ApplicationIdImpl implements ApplicationId {

    @SerializedName("applicationId")
    private final String mApplicationId;

    @SerializedName("status")
    private final Status mStatus;

    public ApplicationIdImpl(final String id, final Status status) {
        mApplicationId = id;
        mStatus = status;
    }

    protected ApplicationIdImpl(Parcel in) {
        mApplicationId = in.readString();
        // Read after the id, in the order writeToParcel writes them; the nested status's creator
        // is found through this class's loader.
        mStatus = in.readParcelable(getClass().getClassLoader());
    }

    @Override
    public String getApplicationId() {
        return mApplicationId;
    }

    @Override
    public String getId() {
        // Returns the same value as getApplicationId, so code keyed by WithStringId sees the
        // application id.
        return mApplicationId;
    }

    @Override
    public Status getStatus() {
        return mStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mApplicationId);
        // Unlike the other models here, this passes the incoming flags on to the nested status.
        dest.writeParcelable(mStatus, flags);
    }

}
