/*
 * Recreates ServerContainer objects from a Parcel via ServerContainerImpl's parcel constructor and
 * allocates arrays typed as the interface.
 */
package com.bellabex.android.common.model.campaign;

import android.os.Parcel;
import android.os.Parcelable;

class ServerContainerCreator implements Parcelable.Creator<ServerContainer> {

    @Override
    public ServerContainer createFromParcel(Parcel source) {
        return new ServerContainerImpl(source);
    }

    @Override
    public ServerContainer[] newArray(int size) {
        return new ServerContainer[size];
    }
}
