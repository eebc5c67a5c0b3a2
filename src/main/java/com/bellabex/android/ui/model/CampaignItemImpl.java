/*
 * Flattens a Campaign and its details into immutable fields that can be parceled, replacing each
 * null Long from the source with 0. The Campaign constructor and getPromoCampaign are the two ways
 * to build one from a Campaign. The Parcel constructor rebuilds one from data written by
 * writeToParcel, so their orders must match. isDeletable always returns false for this type.
 */
package com.bellabex.android.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellabex.android.common.model.campaign.Campaign;

public class CampaignItemImpl implements CampaignItem {

    /**
     * The three long fields hold 0 when the Campaign gave null for them; their units come from the
     * Campaign model.
     */
    private final long mCampaignStartDate;
    private final long mFeatureStartDate;
    private final long mFeaturedOrdering;

    private final long mId;
    private final String mImageUrl;
    private final String mSubtitle;
    private final String mTitle;

    public static final Parcelable.Creator<CampaignItemImpl> CREATOR = new Parcelable.Creator<CampaignItemImpl>() {
        @Override
        public CampaignItemImpl createFromParcel(Parcel source) {
            return new CampaignItemImpl(source);
        }

        @Override
        public CampaignItemImpl[] newArray(int size) {
            return new CampaignItemImpl[size];
        }
    };

    /**
     * Throws NullPointerException if campaign or its details are null. The details are fetched
     * again for each field. Only the numeric fields are defaulted; title, subtitle and image URL
     * may stay null.
     */
    public CampaignItemImpl(Campaign campaign) {
        mId = getSafely(campaign.getCampaignId());
        mTitle = campaign.getDetails().getPromoTitle();
        mSubtitle = campaign.getDetails().getPromoBodyText();
        mImageUrl = campaign.getDetails().getHeaderImage_1();
        mFeaturedOrdering = getSafely(campaign.getDetails().getFeatureOrdering());
        // The featured start date is taken from the promo start date, not from the campaign start
        // date stored below.
        mFeatureStartDate = getSafely(campaign.getDetails().getPromoStartDate());
        mCampaignStartDate = getSafely(campaign.getDetails().getStartDate());
    }

    /**
     * Reads three longs (campaign start, feature start, ordering), then the id, then image URL,
     * subtitle and title. writeToParcel must keep this exact order.
     */
    protected CampaignItemImpl(Parcel in) {
        this.mCampaignStartDate = in.readLong();
        this.mFeatureStartDate = in.readLong();
        this.mFeaturedOrdering = in.readLong();

        this.mId = in.readLong();
        this.mImageUrl = in.readString();
        this.mSubtitle = in.readString();
        this.mTitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public long getCampaignStartDate() {
        return mCampaignStartDate;
    }

    @Override
    public long getFeaturedOrdering() {
        return mFeaturedOrdering;
    }

    @Override
    public long getFeaturedStartDate() {
        return mFeatureStartDate;
    }

    @Override
    public long getId() {
        return mId;
    }

    @Override
    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    public String getSubtitle() {
        return mSubtitle;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public boolean isDeletable() {
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order mirrors the Parcel constructor: the three dates or ordering longs, then
        // the id, then the three strings.
        dest.writeLong(this.mCampaignStartDate);
        dest.writeLong(this.mFeatureStartDate);
        dest.writeLong(this.mFeaturedOrdering);
        dest.writeLong(this.mId);
        dest.writeString(this.mImageUrl);
        dest.writeString(this.mSubtitle);
        dest.writeString(this.mTitle);
    }

    /**
     * Same as the public constructor, but it returns the interface type.
     */
    public static CampaignItem getPromoCampaign(Campaign campaign) {
        return new CampaignItemImpl(campaign);
    }

    private static long getSafely(Long value) {
        // Example: null gives 0, while Long 42 unboxes to 42.
        return value == null ? 0 : value;
    }
}
