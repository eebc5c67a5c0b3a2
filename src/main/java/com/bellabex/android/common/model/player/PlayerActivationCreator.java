/*
 * Rebuilds PlayerActivation from a Parcel, and each object it reads is a PlayerActivationImpl
 * whose constructor reads the status and then the details.
 */
package com.bellabex.android.common.model.player;

import android.os.Parcel;
import android.os.Parcelable;

class PlayerActivationCreator implements Parcelable.Creator<PlayerActivation> {
    public PlayerActivationCreator() {
    }

    @Override
    public PlayerActivation createFromParcel(Parcel source) {
        return new PlayerActivationImpl(source);
    }

    @Override
    public PlayerActivation[] newArray(int size) {
        return new PlayerActivation[size];
    }
}
