/*
 * Rebuilds ClientDetails from a Parcel, always as ClientDetailsImpl, and sizes ClientDetails
 * arrays.
 */
package com.bellabex.android.common.model.clientsync;

import android.os.Parcel;
import android.os.Parcelable;

class ClientDetailsCreator implements Parcelable.Creator<ClientDetails> {
    @Override
    public ClientDetails createFromParcel(Parcel source) {
        return new ClientDetailsImpl(source);
    }

    @Override
    public ClientDetails[] newArray(int size) {
        return new ClientDetails[size];
    }
}
