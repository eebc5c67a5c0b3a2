package com.bellabex.android.common.model.campaign.details;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CampaignUpdateImpl implements CampaignUpdate {
    @SerializedName("campaignInfo")
    private final List<Info> mCampaignInfo;

    /**
     * Constructor for the {@link CampaignUpdate} model
     *
     * @param campaignInfo the {@link List} of {@link Info}
     */
    public CampaignUpdateImpl(List<Info> campaignInfo) {
        // The given list is stored as is, not copied, so later changes by the caller show through
        // getCampaignInfo.
        mCampaignInfo = campaignInfo;
    }

    /**
     * The protected Parcelable constructor for the {@link CampaignUpdate} model
     *
     * @param in the {@link Parcel}
     */
    protected CampaignUpdateImpl(Parcel in) {
        // InfoImpl.CREATOR is the CREATOR inherited from Info. A list written as null comes back
        // as null, not as an empty list.
        mCampaignInfo = in.createTypedArrayList(InfoImpl.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public List<Info> getCampaignInfo() {
        return mCampaignInfo;
    }

    @Override
    public String toString() {
        return "BellabexCampaignsUpdate{" +
                "mCampaignInfo=" + mCampaignInfo +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Elements are written without their class names, so the Parcel constructor must read them
        // all back with the Info creator.
        dest.writeTypedList(mCampaignInfo);
    }
}
