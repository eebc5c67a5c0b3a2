/*
 * Read-only view of a player's activation details, shared by the player models and turned back
 * into objects from a Parcel by a DetailsCreator.
 */
package com.bellabex.android.common.model.player;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;

public interface Details extends BellabexModel {
    Parcelable.Creator<Details> CREATOR = new DetailsCreator();

    boolean isActivated();

    int getAge();

    String getApplicationId();

    int getServerTimeOffset();

    boolean isVerified();
}
