/*
 * Rebuilds a GameStartRequest from a Parcel by handing it to GameStartRequestImpl's Parcel
 * constructor, and makes typed arrays of the given size.
 */
package com.bellabex.android.common.kit;

import android.os.Parcel;
import android.os.Parcelable;

public class GameStartRequestCreator implements Parcelable.Creator<GameStartRequest> {

    @Override
    public GameStartRequest createFromParcel(final Parcel source) { return new GameStartRequestImpl(source); }

    @Override
    public GameStartRequest[] newArray(final int size) {
        return new GameStartRequest[size];
    }
}
