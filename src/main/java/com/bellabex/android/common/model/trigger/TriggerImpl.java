/*
 * Immutable trigger pairing a long id with its TriggerDetails. It can be created through the
 * public constructor, the static Builder() factory, Gson via the serialized names, or a Parcel.
 * The details object is parcelled as a nested Parcelable, so reading it back relies on that
 * object's own CREATOR, found through the class loader given.
 */
package com.bellabex.android.common.model.trigger;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TriggerImpl implements Trigger {

    @SerializedName("details")
    private final TriggerDetails mDetails;
    @SerializedName("triggerId")
    private final Long mTriggerId;

    public static final Parcelable.Creator<Trigger> CREATOR = new Parcelable.Creator<Trigger>() {
        @Override
        public Trigger createFromParcel(Parcel source) {
            return new TriggerImpl(source);
        }

        @Override
        public Trigger[] newArray(int size) {
            return new Trigger[size];
        }
    };

    public TriggerImpl(TriggerDetails details, Long triggerId) {
        mDetails = details;
        mTriggerId = triggerId;
    }

    private TriggerImpl(Builder builder) {
        mDetails = builder.mDetails;
        mTriggerId = builder.mTriggerId;
    }

    /**
     * Reads details and then the id, matching the order in writeToParcel; readValue keeps a null
     * id as null.
     */
    protected TriggerImpl(Parcel in) {
        mDetails = (TriggerDetails)in.readParcelable(getClass().getClassLoader());
        mTriggerId = (Long)in.readValue(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public TriggerDetails getDetails() {
        return mDetails;
    }

    /**
     * Same value as getTriggerId, returned to satisfy the long-id contract.
     */
    @Override
    public Long getId() {
        return mTriggerId;
    }

    @Override
    public Long getTriggerId() {
        return mTriggerId;
    }

    @Override
    public String toString() {
        return "BellabexCampaignTrigger{" +
                "mDetails=" + mDetails +
                ", mTriggerId=" + mTriggerId +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the concrete class of the details so the reader can find its
        // CREATOR; null details are written and read back as null.
        dest.writeParcelable(mDetails, 0);
        dest.writeValue(mTriggerId);
    }


    /**
     * Static factory named after the nested class; it returns an empty builder whose fields start
     * null.
     */
    public static Builder Builder() {
        return new Builder();
    }

    public static final class Builder {
        private TriggerDetails mDetails;
        private Long mTriggerId;

        private Builder() {
        }

        public Trigger build() {
            return new TriggerImpl(this);
        }

        public Builder withDetails(TriggerDetails val) {
            mDetails = val;
            return this;
        }

        public Builder withTriggerId(Long val) {
            mTriggerId = val;
            return this;
        }
    }
}
