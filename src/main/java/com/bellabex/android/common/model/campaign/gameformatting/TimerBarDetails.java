/*
 * Read-only view of timer-bar settings: a position string and a primitive visibility flag that
 * cannot be null.
 */
package com.bellabex.android.common.model.campaign.gameformatting;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;

public interface TimerBarDetails extends BellabexModel {

    Parcelable.Creator<TimerBarDetails> CREATOR = new TimerBarDetailsCreator();

    String getPosition();

    boolean getVisible();
}
