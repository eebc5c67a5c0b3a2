/*
 * Client details carried by a ClientSync, every one a nullable object, plus the shared Parcel
 * creator.
 */
package com.bellabex.android.common.model.clientsync;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;

public interface ClientDetails extends BellabexModel {

    /**
     * ClientDetailsImpl declares no CREATOR, so it inherits this one.
     */
    Parcelable.Creator<ClientDetails> CREATOR = new ClientDetailsCreator();

    Integer getAge();

    String getGameClientUrl();

    String getGender();

    String getRegionVersion();

    Integer getServerTimeOffset();

    String getUpdate();

    String getUpdateMessage();

    String getUpdateUrl();

    Boolean isActivated();
}
