/*
 * Read-only view of a game launch: campaign, content, orientation, URL and timings, convertible
 * back into a TriggerPayload.
 */
package com.bellabex.android.common.kit;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.GameOrientation;

public interface GameStartRequest extends BellabexModel {
    /**
     * Parcels decoded through this creator always come back as GameStartRequestImpl.
     */
    Parcelable.Creator<GameStartRequest> CREATOR = new GameStartRequestCreator();

    Long getCampaignId();

    String getCampaignName();

    Content getContent();

    GameOrientation getGameOrientation();

    String getGameUrl();

    Long getStartTime();

    Long getTriggerId();

    Long getTriggerTime();

    TriggerPayload toTriggerPayload();
}
