/*
 * Immutable trigger configuration that Gson can fill through the serialized field names, that can
 * be built through the public constructor or the nested Builder, and that can be passed across
 * Android Parcels. Values are kept as read. The trigger type is held as raw text and turned into a
 * TriggerType only when getTriggerType is called. writeToParcel and the Parcel constructor must
 * handle fields in the same order, since a Parcel carries no field names.
 */
package com.bellabex.android.common.model.trigger;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TriggerDetailsImpl implements TriggerDetails {

    /**
     * JSON keys used by Gson; boxed types let these values be null.
     */
    @SerializedName("blackOutPeriod")
    private final Long mBlackOutPeriod;
    /**
     * Boxed so it can be null; isDeleted reads a null as false.
     */
    @SerializedName("deleted")
    private final Boolean mDeleted;
    @SerializedName("meta1")
    private final String mMeta1;
    @SerializedName("meta2")
    private final String mMeta2;
    @SerializedName("requiredConfidenceLevel")
    private final Integer mRequiredConfidenceLevel;
    @SerializedName("resourceUrl")
    private final String mResourceUrl;
    @SerializedName("triggerCueId")
    private final String mTriggerCueId;
    @SerializedName("triggerOffset")
    private final Long mTriggerOffset;
    /**
     * Raw text rather than the enum, so an unrecognised value survives Parcel round-trips and is
     * mapped to UNKNOWN only when read through getTriggerType.
     */
    @SerializedName("triggerType")
    private final String mTriggerType;

    /**
     * Recreates instances by calling the Parcel constructor; it is typed on the interface, so
     * callers receive TriggerDetails.
     */
    public static final Parcelable.Creator<TriggerDetails> CREATOR = new Parcelable.Creator<TriggerDetails>() {
        @Override
        public TriggerDetails createFromParcel(Parcel source) {
            return new TriggerDetailsImpl(source);
        }

        @Override
        public TriggerDetails[] newArray(int size) {
            return new TriggerDetails[size];
        }
    };

    /**
     * The int confidence is boxed, so it is never null on this path; the triggerId argument is
     * stored as the trigger cue id, which is also what getId returns.
     */
    public TriggerDetailsImpl(boolean deleted, int requiredConfidenceLevel, Long triggerOffset, Long blackOutPeriod, String triggerId, String triggerType, String resourceUrl, String meta1, String meta2) {
        mDeleted = deleted;
        mRequiredConfidenceLevel = requiredConfidenceLevel;
        mTriggerOffset = triggerOffset;
        mBlackOutPeriod = blackOutPeriod;
        mTriggerCueId = triggerId;
        mTriggerType = triggerType;
        mResourceUrl = resourceUrl;
        mMeta1 = meta1;
        mMeta2 = meta2;

    }

    private TriggerDetailsImpl(Builder builder) {
        mBlackOutPeriod = builder.mBlackOutPeriod;
        mDeleted = builder.mDeleted;
        mMeta1 = builder.mMeta1;
        mMeta2 = builder.mMeta2;
        mRequiredConfidenceLevel = builder.mRequiredConfidenceLevel;
        mResourceUrl = builder.mResourceUrl;
        mTriggerCueId = builder.mTriggerCueId;
        mTriggerOffset = builder.mTriggerOffset;
        mTriggerType = builder.mTriggerType;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. readValue is used for the boxed
     * numbers because it keeps null. The deleted flag comes back as a plain true or false, so a
     * null mDeleted that was written out returns as false.
     */
    protected TriggerDetailsImpl(Parcel in) {
        mBlackOutPeriod = (Long)in.readValue(getClass().getClassLoader());
        mDeleted = in.readByte() != 0;
        mMeta1 = in.readString();
        mMeta2 = in.readString();
        mRequiredConfidenceLevel = (Integer)in.readValue(getClass().getClassLoader());
        mResourceUrl = in.readString();
        mTriggerCueId = in.readString();
        mTriggerOffset = (Long)in.readValue(getClass().getClassLoader());
        mTriggerType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Long getBlackOutPeriod() {
        return mBlackOutPeriod;
    }

    /**
     * The string id is the trigger cue id, the same value getTriggerCueId returns.
     */
    @Override
    public String getId() {
        return mTriggerCueId;
    }

    @Override
    public String getMeta1() {
        return mMeta1;
    }

    @Override
    public String getMeta2() {
        return mMeta2;
    }

    @Override
    public Integer getRequiredConfidenceLevel() {
        return mRequiredConfidenceLevel;
    }

    @Override
    public String getResourceUrl() {
        return mResourceUrl;
    }

    @Override
    public String getTriggerCueId() {
        return mTriggerCueId;
    }

    @Override
    public Long getTriggerOffset() {
        return mTriggerOffset;
    }

    /**
     * Converted on every call: for example "audiocue" gives AUDIOCUE, while null or unmatched text
     * gives UNKNOWN.
     */
    @Override
    public TriggerType getTriggerType() {

        return TriggerType.fromString(mTriggerType);
    }

    @Override
    public boolean isDeleted() {
        return Boolean.TRUE.equals(mDeleted);
    }

    /**
     * Field order here must match the Parcel constructor; changing one requires changing the
     * other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mBlackOutPeriod);
        // Writes through isDeleted, so a null flag goes out as 0.
        dest.writeByte(isDeleted() ? (byte)1 : (byte)0);
        dest.writeString(mMeta1);
        dest.writeString(mMeta2);
        dest.writeValue(mRequiredConfidenceLevel);
        dest.writeString(mResourceUrl);
        dest.writeString(mTriggerCueId);
        dest.writeValue(mTriggerOffset);
        dest.writeString(mTriggerType);
    }


    /**
     * Entry point for the builder; every field starts null except deleted, which starts false.
     */
    public static Builder newBellabexTriggerDetails() {
        return new Builder();
    }

    public static final class Builder {
        private Long mBlackOutPeriod;
        /**
         * Primitive, so a builder whose deleted flag is never set yields false rather than null.
         */
        private boolean mDeleted;
        private String mMeta1;
        private String mMeta2;
        private Integer mRequiredConfidenceLevel;
        private String mResourceUrl;
        private String mTriggerCueId;
        private Long mTriggerOffset;
        private String mTriggerType;

        private Builder() {
        }

        public TriggerDetails build() {
            return new TriggerDetailsImpl(this);
        }

        public Builder withBlackOutPeriod(Long val) {
            mBlackOutPeriod = val;
            return this;
        }

        public Builder withDeleted(boolean val) {
            mDeleted = val;
            return this;
        }

        public Builder withMeta1(String val) {
            mMeta1 = val;
            return this;
        }

        public Builder withMeta2(String val) {
            mMeta2 = val;
            return this;
        }

        public Builder withRequiredConfidenceLevel(Integer val) {
            mRequiredConfidenceLevel = val;
            return this;
        }

        public Builder withResourceUrl(String val) {
            mResourceUrl = val;
            return this;
        }

        public Builder withTriggerCueId(String val) {
            mTriggerCueId = val;
            return this;
        }

        public Builder withTriggerOffset(Long val) {
            mTriggerOffset = val;
            return this;
        }

        public Builder withTriggerType(String val) {
            mTriggerType = val;
            return this;
        }
    }
}
