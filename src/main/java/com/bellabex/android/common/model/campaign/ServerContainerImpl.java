/*
 * Holds a campaign update, a locale and a status, filled by Gson from the "campaignsUpdate",
 * "locale" and "status" keys or rebuilt from a Parcel. All three fields are final, and the
 * constructor stores them as given, null included. The parcel constructor and writeToParcel share
 * the order update, locale, status.
 */
package com.bellabex.android.common.model.campaign;

import android.os.Parcel;

import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.model.campaign.details.CampaignUpdate;
import com.google.gson.annotations.SerializedName;

public class ServerContainerImpl implements ServerContainer {

    @SerializedName("campaignsUpdate")
    private final CampaignUpdate mCampaignsUpdate;

    @SerializedName("locale")
    private final String mLocale;

    @SerializedName("status")
    private final Status mStatus;

    public ServerContainerImpl(final CampaignUpdate campaignsUpdate,
                               final String locale,
                               final Status status) {
        mCampaignsUpdate = campaignsUpdate;
        mLocale = locale;
        mStatus = status;
    }

    protected ServerContainerImpl(Parcel in) {
        // Reads fields in the same order that writeToParcel writes them; this class's loader
        // resolves both nested Parcelable classes.
        final ClassLoader classLoader = getClass().getClassLoader();
        mCampaignsUpdate = in.readParcelable(classLoader);
        mLocale = in.readString();
        mStatus = in.readParcelable(classLoader);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public CampaignUpdate getCampaignsUpdate() {
        return mCampaignsUpdate;
    }

    @Override
    public String getLocale() {
        return mLocale;
    }

    @Override
    public Status getStatus() {
        return mStatus;
    }

    @Override
    public String toString() {
        return "BellabexCampaignServerContainer{" +
                "mCampaignsUpdate=" + mCampaignsUpdate +
                ", mLocale='" + mLocale + '\'' +
                ", mStatus=" + mStatus +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes the caller's flags on to both nested Parcelables; on the reading side, readString
        // returns null for a null locale.
        dest.writeParcelable(mCampaignsUpdate, flags);
        dest.writeString(mLocale);
        dest.writeParcelable(mStatus, flags);
    }
}
