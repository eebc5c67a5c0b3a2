/*
 * Holds a HashMap of campaigns by id plus a Metadata carrying the last-updated time. The
 * constructors either start an empty map, wrap a caller's map, or take ready-made metadata.
 * Parceling writes the map through Java serialization and then the metadata, and the parcel
 * constructor reads them back in that order.
 */
package com.bellabex.android.common.model.campaign;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

public class CampaignMapWrapperImpl implements CampaignMapWrapper {

    private final HashMap<Long, Campaign> mBellabexCampaignMap;
    private final Metadata mMetadata;

    /**
     * Starts with an empty map that callers fill through getBellabexCampaignMap, since that getter
     * returns the stored map itself.
     */
    public CampaignMapWrapperImpl(final Long lastUpdated) {
        mBellabexCampaignMap = new HashMap<Long, Campaign>();
        mMetadata = new MetadataImpl(lastUpdated);
    }

    /**
     * Keeps the given map by reference, so later changes to it show through getBellabexCampaignMap.
     */
    public CampaignMapWrapperImpl(final HashMap<Long, Campaign> bellabexCampaignMap, final Long lastUpdated) {
        mBellabexCampaignMap = bellabexCampaignMap;
        mMetadata = new MetadataImpl(lastUpdated);
    }

    public CampaignMapWrapperImpl(final HashMap<Long, Campaign> bellabexCampaignMap, final Metadata metadata) {
        mBellabexCampaignMap = bellabexCampaignMap;
        mMetadata = metadata;
    }

    protected CampaignMapWrapperImpl(Parcel in) {
        // readSerializable must come before readParcelable to match writeToParcel; the cast is
        // unchecked, so the map's keys and values are not type-checked here.
        mBellabexCampaignMap = (HashMap<Long, Campaign>) in.readSerializable();
        mMetadata = in.readParcelable(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Map<Long, Campaign> getBellabexCampaignMap() {
        return mBellabexCampaignMap;
    }

    @Override
    public Long getLastUpdated() {
        // Delegates to the metadata, so the time is kept in one place.
        return mMetadata.getLastUpdated();
    }

    @Override
    public Metadata getMetadata() {
        return mMetadata;
    }

    @Override
    public String toString() {
        return "BellabexCampaignWrapper{" +
                "mBellabexCampaignMap=" + mBellabexCampaignMap +
                ", mMetadata=" + mMetadata +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(mBellabexCampaignMap);
        dest.writeParcelable(mMetadata, flags);
    }
}
