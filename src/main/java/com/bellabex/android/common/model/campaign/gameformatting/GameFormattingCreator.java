/*
 * Restores game formatting by passing the Parcel to the GameFormattingImpl Parcel constructor, and
 * allocates arrays typed to the GameFormatting interface.
 */
package com.bellabex.android.common.model.campaign.gameformatting;

import android.os.Parcel;
import android.os.Parcelable;

public class GameFormattingCreator implements Parcelable.Creator<GameFormatting> {
    @Override
    public GameFormatting createFromParcel(Parcel source) {
        return new GameFormattingImpl(source);
    }

    @Override
    public GameFormatting[] newArray(int size) {
        return new GameFormatting[size];
    }
}
