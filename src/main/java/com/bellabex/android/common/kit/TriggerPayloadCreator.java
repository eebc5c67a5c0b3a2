/*
 * Rebuilds a TriggerPayload from a Parcel by passing it to TriggerPayloadImpl's Parcel
 * constructor, and makes typed arrays of the given size.
 */
package com.bellabex.android.common.kit;

import android.os.Parcel;
import android.os.Parcelable;

public class TriggerPayloadCreator implements Parcelable.Creator<TriggerPayload> {

    @Override
    public TriggerPayload createFromParcel(final Parcel source) {
        return new TriggerPayloadImpl(source);
    }

    @Override
    public TriggerPayload[] newArray(final int size) {
        return new TriggerPayload[size];
    }
}
