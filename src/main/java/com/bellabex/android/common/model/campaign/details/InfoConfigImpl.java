package com.bellabex.android.common.model.campaign.details;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class InfoConfigImpl implements InfoConfig {
    @SerializedName("campaignId")
    private final Long mCampaignId;

    @SerializedName("state")
    private final String mState;

    /**
     * Constructor for the {@link InfoConfig} model
     *
     * @param campaignId the {@link Long} campaignId
     * @param state      the {@link String} state
     */
    public InfoConfigImpl(Long campaignId, String state) {
        mCampaignId = campaignId;
        mState = state;
    }

    /**
     * The protected Parcelable constructor for the {@link InfoConfig} model
     *
     * @param in the {@link Parcel}
     */
    protected InfoConfigImpl(Parcel in) {
        // This cast holds only while writeToParcel writes a Long; writing any other number type
        // makes this read throw ClassCastException.
        mCampaignId = (Long) in.readValue(Integer.class.getClassLoader());
        mState = in.readString();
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
    public String getState() {
        return mState;
    }

    @Override
    public String toString() {
        return "BellabexCampaignInfoConfig{" +
                "mCampaignId=" + mCampaignId +
                ", mState='" + mState + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep the same order as the Parcel constructor: campaign id, then state. writeValue
        // preserves a null id.
        dest.writeValue(mCampaignId);
        dest.writeString(mState);
    }
}
