/*
 * Holds a player-activation result: Gson fills the status and details fields from JSON keys, and a
 * Parcel copy carries them as two nested Parcelables.
 */
package com.bellabex.android.common.model.player;

import android.os.Parcel;

import com.bellabex.android.common.model.Status;
import com.google.gson.annotations.SerializedName;

public class PlayerActivationImpl implements PlayerActivation {

    /**
     * The names in SerializedName are the JSON keys that Gson maps onto these fields.
     */
    @SerializedName("status")
    private final Status mStatus;
    @SerializedName("details")
    private final Details mDetails;

    /**
     * Reads status and then details, the same order writeToParcel uses. writeParcelable puts each
     * object's class name ahead of its data, so readParcelable finds that class's CREATOR through
     * the given class loader, and a null field comes back as null.
     */
    protected PlayerActivationImpl(Parcel in) {
        mStatus = in.readParcelable(Status.class.getClassLoader());
        mDetails = in.readParcelable(Details.class.getClassLoader());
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
    public Details getDetails() {
        return mDetails;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mStatus, flags);
        dest.writeParcelable(mDetails, flags);
    }
}
