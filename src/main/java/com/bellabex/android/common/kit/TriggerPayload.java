/*
 * Read-only view of a campaign trigger's data (content, trigger, offset, score and times), rebuilt
 * from a Parcel through TriggerPayloadCreator as TriggerPayloadImpl.
 */
package com.bellabex.android.common.kit;

import android.os.Parcelable;

import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.trigger.Trigger;

public interface TriggerPayload extends Parcelable {

    Creator<TriggerPayload> CREATOR = new TriggerPayloadCreator();

    Long getCampaignId();

    String getCampaignName();

    Content getContent();

    Long getOffset();

    String getScore();

    Long getStartTime();

    Trigger getTrigger();

    Long getTriggerTime();
}
