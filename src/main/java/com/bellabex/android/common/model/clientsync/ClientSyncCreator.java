/*
 * Rebuilds ClientSync from a Parcel, always as ClientSyncImpl, and sizes ClientSync arrays.
 */
package com.bellabex.android.common.model.clientsync;

import android.os.Parcel;
import android.os.Parcelable;

class ClientSyncCreator implements Parcelable.Creator<ClientSync> {
    @Override
    public ClientSync createFromParcel(Parcel source) {
        return new ClientSyncImpl(source);
    }

    @Override
    public ClientSync[] newArray(int size) {
        return new ClientSync[size];
    }
}
