/*
 * Tells the UI that the basket changed, carrying a timestamp and the kind of change as an
 * UpdatedAction. It is parcelled by writing the timestamp and then the enum's ordinal.
 */
package com.bellabex.android.common.events.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellabex.android.common.events.UpdatedAction;

public class UiBasketUpdatedAction implements UiAction
{
    public static final Parcelable.Creator<UiBasketUpdatedAction> CREATOR = new Parcelable.Creator<UiBasketUpdatedAction>() {
        @Override
        public UiBasketUpdatedAction createFromParcel(Parcel in) {
            return new UiBasketUpdatedAction(in);
        }

        @Override
        public UiBasketUpdatedAction[] newArray(int size) {
            return new UiBasketUpdatedAction[size];
        }
    };
    /**
     * These fields are package-private, so classes in this package can read them directly as well
     * as through the getters.
     */
    final Long mTimestamp;
    final UpdatedAction mAction;



    public UiBasketUpdatedAction(Long timestamp, UpdatedAction action)
    {
        mTimestamp = timestamp;
        mAction = action;
    }

    private UiBasketUpdatedAction()
    {
        // Fills the fields with Long.MIN_VALUE and UpdatedAction.UNKNOWN rather than null.
        this(Long.MIN_VALUE, UpdatedAction.UNKNOWN);
    }

    private UiBasketUpdatedAction(Builder builder)
    {
        mTimestamp = builder.timestamp;
        mAction = builder.action;
    }

    protected UiBasketUpdatedAction(Parcel in)
    {
        mTimestamp = (Long) in.readValue(getClass().getClassLoader());
        // The action is stored by ordinal, with -1 meaning null. For example, a written 2 becomes
        // values()[2], so reordering UpdatedAction's constants changes what earlier parcels decode
        // to.
        int tmpMAction = in.readInt();
        this.mAction = tmpMAction == -1 ? null : UpdatedAction.values()[tmpMAction];
    }



    @Override
    public int describeContents()
    {
        return 0;
    }

    public UpdatedAction getAction()
    {
        return mAction;
    }

    public Long getTimestamp()
    {
        return mTimestamp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(mTimestamp);
        // Must stay in the same order as the Parcel constructor: the timestamp first, then the
        // ordinal int.
        dest.writeInt(mAction == null ? -1 : mAction.ordinal());
    }


    public static UiBasketUpdatedAction.Builder Builder(){
        return new UiBasketUpdatedAction.Builder();
    }

    public static final class Builder
    {
        private UpdatedAction action;
        private Long timestamp;

        private Builder() { }

        public UiBasketUpdatedAction build(){
            return new UiBasketUpdatedAction(this);
        }

        public UiBasketUpdatedAction.Builder withAction(UpdatedAction action){
            this.action = action;
            return this;
        }

        public UiBasketUpdatedAction.Builder withTimestamp(Long timestamp){
            this.timestamp = timestamp;
            return this;
        }
    }
}
