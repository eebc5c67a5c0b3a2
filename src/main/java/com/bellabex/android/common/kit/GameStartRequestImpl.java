/*
 * Turns a TriggerPayload into a game start request with final fields, converts it back, and
 * carries it across a Parcel. The payload constructor takes the game URL and orientation from the
 * content's details. It takes the trigger id and fingerprint from the payload's trigger when one
 * is present. toTriggerPayload rebuilds a payload with only the campaign, start time and content.
 */
package com.bellabex.android.common.kit;

import android.os.Parcel;

import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.GameOrientation;

public class GameStartRequestImpl implements GameStartRequest
{
    private final Content content;
    private final String gameUrl;
    private final String fingerPrintId;
    private final Long triggerId;
    private final Long triggerTime;
    private final Long startTime;
    private final GameOrientation gameOrientation;
    private final Long campaignId;
    private final String campaignName;

    public GameStartRequestImpl(TriggerPayload payload){
        campaignId = payload.getCampaignId();
        campaignName = payload.getCampaignName();
        // A missing trigger time becomes the current wall-clock time in milliseconds, so this
        // field is never null after this constructor.
        triggerTime = payload.getTriggerTime() == null ? System.currentTimeMillis() : payload.getTriggerTime();
        content = payload.getContent();
        startTime = payload.getStartTime();
        // The payload must carry content with non-null details; a null at either step throws
        // NullPointerException here.
        gameUrl =  content.getDetails().getContentData();
        gameOrientation = content.getDetails().getHtmlGameOrientationEnum();

        // Without a trigger, the campaign id doubles as the trigger id and there is no
        // fingerprint.
        if(payload.getTrigger() == null){
            triggerId = campaignId;
            fingerPrintId = null;
        }else{
            triggerId = payload.getTrigger().getTriggerId();
            if(payload.getTrigger().getDetails() == null){
                fingerPrintId = null;
            }else{
                // The fingerprint is the trigger's cue id, set only when the trigger has details.
                fingerPrintId = payload.getTrigger().getDetails().getTriggerCueId();
            }
        }
    }

    /**
     * Field order here must match writeToParcel exactly. The orientation is an ordinal with -1 for
     * null, so reordering GameOrientation's constants changes the decoded values.
     */
    protected GameStartRequestImpl(Parcel in)
    {
        campaignId = (Long) in.readValue(Long.class.getClassLoader());
        campaignName = in.readString();
        content = in.readParcelable(Content.class.getClassLoader());
        fingerPrintId = in.readString();
        int tmpGameOrientation = in.readInt();
        this.gameOrientation = tmpGameOrientation == -1 ? null : GameOrientation.values()[tmpGameOrientation];
        gameUrl = in.readString();
        startTime = (Long) in.readValue(Long.class.getClassLoader());
        triggerId = (Long) in.readValue(Long.class.getClassLoader());
        triggerTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public Long getCampaignId() {
        return campaignId;
    }

    @Override
    public String getCampaignName() {
        return campaignName;
    }

    @Override
    public Content getContent()
    {
        return content;
    }

    @Override
    public GameOrientation getGameOrientation()
    {
        return gameOrientation;
    }

    @Override
    public String getGameUrl()
    {
        return gameUrl;
    }

    @Override
    public Long getStartTime()
    {
        return startTime;
    }

    @Override
    public Long getTriggerId()
    {
        return triggerId;
    }

    @Override
    public Long getTriggerTime()
    {
        return triggerTime;
    }

    @Override
    public String toString()
    {
        return "GameStartRequest{" + "campaignId=" + campaignId + ", gameUrl='" + gameUrl + '\'' + ", startTime=" + startTime + ", triggerId=" + triggerId + '}';
    }

    @Override
    public TriggerPayload toTriggerPayload()
    {
        // The trigger, trigger time and fingerprint are not carried over; the offset is reset to 0
        // and the score to null.
        return TriggerPayloadImpl.Builder()
                                 .withCampaignId(campaignId)
                                 .withCampaignName(campaignName)
                                 .withStartTime(startTime)
                                 .withContent(content)
                                 .withOffset(0L)
                                 .withScore(null)
                                 .build();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(campaignId);
        dest.writeString(campaignName);
        // writeParcelable records the content's class name, which readParcelable needs to find its
        // creator.
        dest.writeParcelable(content, 0);
        dest.writeString(fingerPrintId);
        dest.writeInt(gameOrientation == null ? -1 : gameOrientation.ordinal());
        dest.writeString(gameUrl);
        dest.writeValue(startTime);
        dest.writeValue(triggerId);
        dest.writeValue(triggerTime);
    }

}
