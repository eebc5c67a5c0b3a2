/*
 * Signals to the UI that data was updated, carrying only the timestamp of the update, and sends it
 * through a Parcel as a single boxed Long.
 */
package com.bellabex.android.common.events.ui;

import android.os.Parcel;
import android.os.Parcelable;

public class UiDataUpdatedAction implements UiAction
{
    public static final Parcelable.Creator<UiDataUpdatedAction> CREATOR = new Parcelable.Creator<UiDataUpdatedAction>() {
        @Override
        public UiDataUpdatedAction createFromParcel(Parcel in) {
            return new UiDataUpdatedAction(in);
        }

        @Override
        public UiDataUpdatedAction[] newArray(int size) {
            return new UiDataUpdatedAction[size];
        }
    };
    /**
     * This field is package-private, so classes in this package can read it without the getter.
     */
    final Long mTimestamp;

    public UiDataUpdatedAction(Long timestamp)
    {
        mTimestamp = timestamp;
    }

    private UiDataUpdatedAction()
    {
        // Fills the timestamp with Long.MIN_VALUE instead of leaving it null.
        this(Long.MIN_VALUE);
    }

    private UiDataUpdatedAction(Builder builder){
        mTimestamp = builder.timestamp;
    }

    protected UiDataUpdatedAction(Parcel in)
    {
        // readValue returns null when a null timestamp was written, so the cast to Long keeps that
        // null.
        mTimestamp = (Long) in.readValue(getClass().getClassLoader());
    }



    @Override
    public int describeContents()
    {
        return 0;
    }

    public Long getTimestamp()
    {
        return mTimestamp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(mTimestamp);
    }



    public static UiDataUpdatedAction.Builder Builder(){
        return new UiDataUpdatedAction.Builder();
    }

    public static final class Builder
    {
        /**
         * Stays null unless withTimestamp is called before build.
         */
        private Long timestamp;

        private Builder() { }

        public UiDataUpdatedAction build(){
            return new UiDataUpdatedAction(this);
        }

        public UiDataUpdatedAction.Builder withTimestamp(Long timestamp){
            this.timestamp = timestamp;
            return this;
        }
    }
}
