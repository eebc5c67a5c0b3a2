/*
 * Read-only view of a status element made of an image, a label and a position string; its Parcel
 * creator always rebuilds a GameStatusImpl.
 */
package com.bellabex.android.common.model.campaign.gameformatting;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.common.ImageElement;
import com.bellabex.android.common.model.common.LabelElement;

public interface GameStatus extends BellabexModel {

    Parcelable.Creator<GameStatus> CREATOR = new GameStatusCreator();

    ImageElement getImage();

    LabelElement getLabel();

    String getPosition();
}
