/*
 * A player-activation result that pairs a Status with the player's Details and can be parcelled
 * through its CREATOR.
 */
package com.bellabex.android.common.model.player;

import android.os.Parcelable;

import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.model.base.BellabexModel;

public interface PlayerActivation extends BellabexModel {
    Parcelable.Creator<PlayerActivation> CREATOR = new PlayerActivationCreator();

    Status getStatus();

    Details getDetails();
}
