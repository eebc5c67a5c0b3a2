/*
 * Rebuilds timer-bar settings by passing the Parcel to the TimerBarDetailsImpl Parcel constructor,
 * and allocates arrays typed to the TimerBarDetails interface.
 */
package com.bellabex.android.common.model.campaign.gameformatting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable Creator for Timer Bar Details
 */

public class TimerBarDetailsCreator implements Parcelable.Creator<TimerBarDetails> {
    @Override
    public TimerBarDetails createFromParcel(Parcel source) {
        return new TimerBarDetailsImpl(source);
    }

    @Override
    public TimerBarDetails[] newArray(int size) {
        return new TimerBarDetails[size];
    }
}
