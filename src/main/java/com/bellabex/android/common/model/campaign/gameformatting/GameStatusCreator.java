/*
 * Restores a game status by calling the GameStatusImpl Parcel constructor, and allocates arrays of
 * the interface type.
 */
package com.bellabex.android.common.model.campaign.gameformatting;

import android.os.Parcel;
import android.os.Parcelable;

public class GameStatusCreator implements Parcelable.Creator<GameStatus> {
    @Override
    public GameStatus createFromParcel(Parcel source) {
        return new GameStatusImpl(source);
    }

    @Override
    public GameStatus[] newArray(int size) {
        return new GameStatus[size];
    }
}
