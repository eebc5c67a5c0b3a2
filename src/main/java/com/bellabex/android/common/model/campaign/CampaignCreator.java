/*
 * Rebuilds Campaign objects from a Parcel by handing the parcel to CampaignImpl's parcel
 * constructor, and allocates typed Campaign arrays.
 */
package com.bellabex.android.common.model.campaign;

import android.os.Parcel;
import android.os.Parcelable;

class CampaignCreator implements Parcelable.Creator<Campaign> {

    @Override
    public Campaign createFromParcel(Parcel source) {
        return new CampaignImpl(source);
    }

    @Override
    public Campaign[] newArray(int size) {
        return new Campaign[size];
    }
}
