package com.bellabex.android.common.model.campaign.details;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bellabex Campaign Update Creator.
 * <p/>
 * <p/>
 * Creates a new instance of the Parcelable class, instantiating it from the given Parcel whose data had previously been written by Parcelable.writeToParcel()
 */
public class CampaignUpdateCreator implements Parcelable.Creator<CampaignUpdate> {
    @Override
    public CampaignUpdate createFromParcel(Parcel source) {
        // Reads the typed list of Info entries written by CampaignUpdateImpl.writeToParcel.
        return new CampaignUpdateImpl(source);
    }

    @Override
    public CampaignUpdate[] newArray(int size) {
        // Every slot of the returned array starts as null.
        return new CampaignUpdate[size];
    }
}
