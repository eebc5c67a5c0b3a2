/*
 * Declares a parcelable bundle of campaigns keyed by Long id, the metadata that describes it and
 * its last-updated time; parcels are rebuilt as CampaignMapWrapperImpl.
 */
package com.bellabex.android.common.model.campaign;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;

import java.util.Map;

public interface CampaignMapWrapper extends BellabexModel {

    Map<Long, Campaign> getBellabexCampaignMap();

    Long getLastUpdated();

    Metadata getMetadata();

    Parcelable.Creator<CampaignMapWrapper> CREATOR = new CampaignMapWrapperCreator();
}
