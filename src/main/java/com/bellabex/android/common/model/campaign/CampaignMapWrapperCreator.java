/*
 * Recreates CampaignMapWrapper objects from a Parcel through CampaignMapWrapperImpl's parcel
 * constructor and supplies arrays of the interface type for Parcel's array handling.
 */
package com.bellabex.android.common.model.campaign;

import android.os.Parcel;
import android.os.Parcelable;

class CampaignMapWrapperCreator implements Parcelable.Creator<CampaignMapWrapper> {

    @Override
    public CampaignMapWrapper createFromParcel(Parcel source) {
        return new CampaignMapWrapperImpl(source);
    }

    @Override
    public CampaignMapWrapper[] newArray(int size) {
        return new CampaignMapWrapper[size];
    }
}
