/*
 * Holds the eight values of a trigger payload (campaign id and name, content, offset, start time,
 * trigger, score and trigger time) as immutable fields and moves them through an Android Parcel.
 * An instance comes from the public constructor, from the nested Builder, or from a Parcel. The
 * Builder can copy another TriggerPayload with initWithBlueprint and then override single fields
 * before build. writeToParcel and the Parcel constructor must use the same field order and the
 * same read/write calls, because a Parcel stores no field names.
 */
package com.bellabex.android.common.kit;

import android.os.Parcel;

import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.trigger.Trigger;

public class TriggerPayloadImpl implements TriggerPayload {

    private final Long mCampaignId;
    private final String mCampaignName;
    private final Content mContent;
    private final Long mOffset;
    private final Long mStartTime;
    private final Trigger mTrigger;
    private final String mScore;
    private final Long mTriggerTime;

    public TriggerPayloadImpl(Long campaignId, String campaignName, Content content, Long offset, Long startTime, Trigger
        trigger, String score, Long triggerTime) {
        this.mCampaignId = campaignId;
        this.mCampaignName = campaignName;
        this.mContent = content;
        this.mOffset = offset;
        this.mStartTime = startTime;
        this.mTrigger = trigger;
        this.mScore = score;
        this.mTriggerTime = triggerTime;
    }

    /**
     * Copies the builder's fields one by one, so later calls on the builder do not change this
     * instance, though the Content and Trigger objects are the same references the builder held.
     */
    private TriggerPayloadImpl(Builder builder) {
        this.mCampaignId = builder.mCampaignId;
        this.mCampaignName = builder.mCampaignName;
        this.mContent = builder.mContent;
        this.mOffset = builder.mOffset;
        this.mScore = builder.mScore;
        this.mStartTime = builder.mStartTime;
        this.mTrigger = builder.mTrigger;
        this.mTriggerTime = builder.mTriggerTime;
    }
    /**
     * Reads in exactly the order writeToParcel writes: campaign id, name, content, offset, start
     * time, trigger, score, trigger time. The boxed Longs go through readValue so a null written
     * by writeValue comes back as null. This class's loader is passed so the nested Parcelable
     * Content and Trigger can be found.
     */
    protected TriggerPayloadImpl(Parcel in) {
        mCampaignId = (Long) in.readValue(getClass().getClassLoader());
        mCampaignName = in.readString();
        mContent =  in.readParcelable(getClass().getClassLoader());
        mOffset = (Long) in.readValue(getClass().getClassLoader());
        mStartTime = (Long) in.readValue(getClass().getClassLoader());
        mTrigger = in.readParcelable(getClass().getClassLoader());
        mScore = in.readString();
        mTriggerTime = (Long) in.readValue(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Long getCampaignId() {
        return mCampaignId;
    }

    @Override
    public String getCampaignName() {
        return mCampaignName;
    }

    @Override
    public Content getContent() {
        return mContent;
    }

    @Override
    public Long getOffset() {
        return mOffset;
    }

    @Override
    public String getScore() {
        return mScore;
    }

    @Override
    public Long getStartTime() {
        return mStartTime;
    }

    @Override
    public Trigger getTrigger() {
        return mTrigger;
    }

    @Override
    public Long getTriggerTime() { return mTriggerTime; }

    /**
     * writeValue stores a type tag with each Long, which is what lets null ids and times survive.
     * The nested content and trigger are written with flags 0 rather than the flags passed in.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mCampaignId);
        dest.writeString(mCampaignName);
        dest.writeParcelable(mContent, 0);
        dest.writeValue(mOffset);
        dest.writeValue(mStartTime);
        dest.writeParcelable(mTrigger, 0);
        dest.writeString(mScore);
        dest.writeValue(mTriggerTime);
    }

    /**
     * Returns a new builder whose fields all start as null.
     */
    public static Builder Builder() {
        return new Builder();
    }

    public static final class Builder {

        private Long mCampaignId;
        private String mCampaignName;
        private Content mContent;
        private Long mOffset;
        private String mScore;
        private Long mStartTime;
        private Trigger mTrigger;
        private Long mTriggerTime;

        private Builder() {
        }

        public TriggerPayloadImpl build() {
            return new TriggerPayloadImpl(this);
        }

        /**
         * Overwrites all eight builder fields from the given payload's getters, so call it before
         * any with... call you want to keep. A null payload throws NullPointerException.
         */
        public Builder initWithBlueprint(TriggerPayload payload) {
            mCampaignId = payload.getCampaignId();
            mCampaignName = payload.getCampaignName();
            mContent = payload.getContent();
            mOffset = payload.getOffset();
            mScore = payload.getScore();
            mStartTime = payload.getStartTime();
            mTrigger = payload.getTrigger();
            mTriggerTime = payload.getTriggerTime();
            return this;
        }

        public Builder withCampaignId(Long campaignId) {
            this.mCampaignId = campaignId;
            return this;
        }

        public Builder withCampaignName(String name) {
            this.mCampaignName = name;
            return this;
        }

        public Builder withContent(Content content) {
            this.mContent = content;
            return this;
        }

        public Builder withOffset(Long offset) {
            this.mOffset = offset;
            return this;
        }

        public Builder withScore(String score) {
            this.mScore = score;
            return this;
        }

        public Builder withStartTime(Long startTime) {
            this.mStartTime = startTime;
            return this;
        }

        public Builder withTrigger(Trigger trigger) {
            this.mTrigger = trigger;
            return this;
        }

        public Builder withTriggerTime(Long triggerTime) {
            this.mTriggerTime = triggerTime;
            return this;
        }
    }
}
