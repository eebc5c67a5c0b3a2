/*
 * A client sync model made of its details and a Status, with the Parcel creator that
 * ClientSyncImpl inherits.
 */
package com.bellabex.android.common.model.clientsync;

import android.os.Parcelable;

import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.base.WithStatus;

public interface ClientSync extends BellabexModel, WithStatus {

    Parcelable.Creator<ClientSync> CREATOR = new ClientSyncCreator();

    ClientDetails getDetails();

    @Override
    Status getStatus();
}
