package com.bellabex.android.common.model.campaign.details;

import android.os.Parcel;

import com.bellabex.android.common.model.campaign.Campaign;
import com.google.gson.annotations.SerializedName;

public class InfoImpl implements Info {
    @SerializedName("campaign")
    private final Campaign mCampaign;

    @SerializedName("config")
    private final InfoConfig mConfig;

    /**
     * Constructor for the {@link Info} model
     *
     * @param campaign the {@link Campaign} model
     * @param config   the {@link InfoConfig} model
     */
    public InfoImpl(Campaign campaign, InfoConfig config) {
        mCampaign = campaign;
        mConfig = config;
    }

    /**
     * The protected Parcelable constructor for the {@link Info} model
     *
     * @param in the {@link Parcel}
     */
    protected InfoImpl(Parcel in) {
        // writeParcelable stores each nested object's class name, so reading needs a loader that
        // can find those implementation classes. A null written on the other side reads back as
        // null.
        ClassLoader classLoader = getClass().getClassLoader();
        mCampaign = (Campaign) in.readParcelable(classLoader);
        mConfig = (InfoConfig) in.readParcelable(classLoader);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Campaign getCampaign() {
        return mCampaign;
    }

    @Override
    public InfoConfig getConfig() {
        return mConfig;
    }

    @Override
    public String toString() {
        return "BellabexCampaignInfo{" +
                "mCampaign=" + mCampaign +
                ", mConfig=" + mConfig +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The campaign is written before the config because that is the order the Parcel
        // constructor reads them.
        dest.writeParcelable(mCampaign, 0);
        dest.writeParcelable(mConfig, flags);
    }
}
