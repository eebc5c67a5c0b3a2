/*
 * Stores a single last-updated Long, read from the "lastUpdated" JSON key or carried through a
 * Parcel as one value.
 */
package com.bellabex.android.common.model.campaign;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class MetadataImpl implements Metadata {

    @SerializedName("lastUpdated")
    private final Long mLastUpdated;

    public MetadataImpl(final Long lastUpdated) {
        this.mLastUpdated = lastUpdated;
    }

    protected MetadataImpl(Parcel in) {
        // writeValue and readValue carry a type tag, so a null lastUpdated survives the parcel
        // round trip as null.
        mLastUpdated = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Long getLastUpdated() {
        return mLastUpdated;
    }

    @Override
    public String toString() {
        return "BellabexCampaignMetadata{" +
                "mLastUpdated=" + mLastUpdated +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mLastUpdated);
    }
}
