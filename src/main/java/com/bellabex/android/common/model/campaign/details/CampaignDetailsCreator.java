package com.bellabex.android.common.model.campaign.details;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bellabex Campaign Details Creator.
 * <p/>
 * <p/>
 * Creates a new instance of the Parcelable class, instantiating it from the given Parcel whose data had previously been written by Parcelable.writeToParcel()
 */
public class CampaignDetailsCreator implements Parcelable.Creator<CampaignDetails> {
    @Override
    public CampaignDetails createFromParcel(Parcel source) {
        // Reads fields in the order CampaignDetailsImpl.writeToParcel wrote them, so the parcel
        // must be positioned at the start of this object.
        return new CampaignDetailsImpl(source);
    }

    @Override
    public CampaignDetails[] newArray(int size) {
        // Every slot starts as null until Parcel fills it.
        return new CampaignDetails[size];
    }
}
