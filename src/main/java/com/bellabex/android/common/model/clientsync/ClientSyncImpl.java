/*
 * Pairs a ClientDetails with a Status, taken from the JSON keys "details" and "status" or from a
 * Parcel, where both are nested objects written with their class names.
 */
package com.bellabex.android.common.model.clientsync;

import android.os.Parcel;

import com.bellabex.android.common.model.Status;
import com.google.gson.annotations.SerializedName;

public class ClientSyncImpl implements ClientSync {

    @SuppressWarnings("unused")
    @SerializedName("details")
    private final ClientDetails mDetails;
    @SuppressWarnings("unused")
    @SerializedName("status")
    private final Status mStatus;

    public ClientSyncImpl(ClientDetails details, Status status) {
        mDetails = details;
        mStatus = status;
    }

    /**
     * Order must match writeToParcel, details then status; readParcelable returns null where a
     * null was written.
     */
    protected ClientSyncImpl(Parcel in) {
        mDetails = in.readParcelable(getClass().getClassLoader());
        mStatus = in.readParcelable(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ClientDetails getDetails() {
        return mDetails;
    }

    @Override
    public Status getStatus() {
        return mStatus;
    }

    /**
     * writeParcelable records each object's class so readParcelable can find its creator when
     * reading back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mDetails, 0);
        dest.writeParcelable(mStatus, 0);
    }
}
