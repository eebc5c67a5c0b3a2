package com.bellabex.android.common.model.campaign.details;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;

import java.util.List;

/**
 * The base model interface class for Bellabex Campaign update
 * <p/>
 * <b>For Parcelable</b> :
 * <pre class="prettyprint">
 *     {@code
 *       dest.writeTypedList(mCampaignInfo);
 *     }
 * </pre>
 *
 * @see CampaignUpdateCreator
 * @see CampaignUpdateImpl
 * @see Parcelable.Creator
 * @see BellabexModel
 */
public interface CampaignUpdate extends BellabexModel {
    /**
     * Shared by all implementations; it always builds a CampaignUpdateImpl from the parcel.
     */
    Parcelable.Creator<CampaignUpdate> CREATOR = new CampaignUpdateCreator();

    /**
     * May be null when a null list was parcelled or the key was absent from the JSON.
     */
    List<Info> getCampaignInfo();
}
