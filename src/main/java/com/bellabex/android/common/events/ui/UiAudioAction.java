/*
 * Carries one audio detection result for the UI: a confidence level, a distance, a fingerprint
 * string, a message and a timestamp. It can be made through the public constructor or the fluent
 * Builder, and it passes between components as a Parcelable. writeToParcel and the Parcel
 * constructor keep the same field order. Every field is a boxed or reference type, so any of them
 * may be null.
 */
package com.bellabex.android.common.events.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class UiAudioAction implements UiAction
{
    public static final Parcelable.Creator<UiAudioAction> CREATOR = new Parcelable.Creator<UiAudioAction>() {
        @Override
        public UiAudioAction createFromParcel(Parcel in) {
            return new UiAudioAction(in);
        }

        @Override
        public UiAudioAction[] newArray(int size) {
            return new UiAudioAction[size];
        }
    };
    /**
     * Boxed types let a missing value stay null and still round-trip through writeValue and
     * readValue.
     */
    private final Integer mConfidenceLevel;
    private final Integer mDistance;
    private final String mFingerPrint;
    private final CharSequence mMessage;
    private final Long mTimestamp;


    private UiAudioAction()
    {
        // Fills the numeric fields with Integer.MIN_VALUE and Long.MIN_VALUE instead of null.
        this(Integer.MIN_VALUE, null, null, Long.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * The argument order is confidence, message, fingerprint, timestamp, distance, which differs
     * from the field and parcel order, so positional calls must follow this signature.
     */
    public UiAudioAction(Integer confidenceLevel, CharSequence message, String fingerPrint, Long timestamp, Integer distance)
    {
        mConfidenceLevel = confidenceLevel;
        mMessage = message;
        mFingerPrint = fingerPrint;
        mTimestamp = timestamp;
        mDistance = distance;
    }

    /**
     * Reads confidence, distance, fingerprint, message and timestamp in exactly the order
     * writeToParcel writes them. A mismatch would shift later values into the wrong fields or fail
     * the Integer and Long casts.
     */
    protected UiAudioAction(Parcel in)
    {
        mConfidenceLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        mDistance = (Integer) in.readValue(Integer.class.getClassLoader());
        mFingerPrint = in.readString();
        mMessage = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        mTimestamp = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Copies the builder's values as they are, so any setter not called leaves its field null.
     */
    private UiAudioAction(Builder builder){
        mConfidenceLevel = builder.mConfidenceLevel;
        mDistance = builder.mDistance;
        mFingerPrint = builder.mFingerPrint;
        mMessage = builder.mMessage;
        mTimestamp = builder.mTimestamp;
    }



    @Override
    public int describeContents()
    {
        return 0;
    }

    public Integer getConfidenceLevel()
    {
        return mConfidenceLevel;
    }

    public Integer getDistance()
    {
        return mDistance;
    }

    public String getFingerPrint()
    {
        return mFingerPrint;
    }

    public CharSequence getMessage()
    {
        return mMessage;
    }

    public Long getTimestamp()
    {
        return mTimestamp;
    }

    @Override
    public String toString()
    {
        return "UiAudioAction{" + "mConfidenceLevel=" + mConfidenceLevel + ", mDistance=" + mDistance + ", mFingerPrint='" + mFingerPrint + '\'' + ", mMessage=" + mMessage + ", mTimestamp=" + mTimestamp + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(mConfidenceLevel);
        dest.writeValue(mDistance);
        dest.writeString(mFingerPrint);
        // The message goes through TextUtils so styled spans survive, and it must be read back
        // with TextUtils.CHAR_SEQUENCE_CREATOR.
        TextUtils.writeToParcel(mMessage, dest, flags);
        dest.writeValue(mTimestamp);
    }



    public static UiAudioAction.Builder Builder(){
        return new UiAudioAction.Builder();
    }

    /**
     * Each setter returns the same builder so calls chain. Each build call makes a new action from
     * the current values.
     */
    public static final class Builder
    {
        private Integer mConfidenceLevel;
        private Integer mDistance;
        private String mFingerPrint;
        private CharSequence mMessage;
        private Long mTimestamp;

        private Builder() { }

        public UiAudioAction build(){
            return new UiAudioAction(this);
        }

        public UiAudioAction.Builder withConfidenceLevel(Integer confidenceLevel){
            this.mConfidenceLevel = confidenceLevel;
            return this;
        }

        public UiAudioAction.Builder withDistance(Integer distance){
            this.mDistance = distance;
            return this;
        }

        public UiAudioAction.Builder withFingerPrint(String fingerPrint){
            this.mFingerPrint = fingerPrint;
            return this;
        }

        public UiAudioAction.Builder withMessage(CharSequence message){
            this.mMessage = message;
            return this;
        }

        public UiAudioAction.Builder withTimestamp(Long timestamp){
            this.mTimestamp = timestamp;
            return this;
        }
    }
}
