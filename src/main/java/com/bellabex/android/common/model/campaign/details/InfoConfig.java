package com.bellabex.android.common.model.campaign.details;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;

/**
 * The base model interface class for Bellabex Campaign Info Config
 * <p/>
 * <b>For Parcelable</b> :
 * <pre class="prettyprint">
 * {@code
 *     dest.writeValue(mCampaignId);
 *     dest.writeString(mState);
 * }
 * </pre>
 *
 * @see InfoConfigCreator
 * @see InfoConfigImpl
 * @see Parcelable.Creator
 * @see BellabexModel
 */
public interface InfoConfig extends BellabexModel {
    /**
     * Interface field shared by every implementation; the creator always builds an InfoConfigImpl.
     */
    Parcelable.Creator<InfoConfig> CREATOR = new InfoConfigCreator();

    /**
     * Boxed Long, so it may be null.
     */
    Long getCampaignId();

    String getState();
}
