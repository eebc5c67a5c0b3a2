package com.bellabex.android.common.model.campaign.details;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.campaign.Campaign;

/**
 * The base model interface class for Bellabex Campaign Info
 * <p/>
 * <b>For JSON</b> :
 * <pre class="prettyprint">
 * "campaignInfo": [
 *      {
 *        "campaign": { {@link Campaign}},
 *        "config": { {@link InfoConfig} }
 *       }
 *  ]
 * </pre>
 * <p/>
 * <b>For Parcelable</b> :
 * <pre class="prettyprint">
 * {@code
 * dest.writeParcelable(mCampaign, 0);
 * dest.writeParcelable(mConfig, flags);
 * }
 * </pre>
 *
 * @see InfoCreator
 * @see InfoImpl
 * @see Parcelable.Creator
 * @see BellabexModel
 */
public interface Info extends BellabexModel {
    /**
     * Shared creator for Info; it always builds an InfoImpl, which reads the campaign first and
     * then the config.
     */
    Parcelable.Creator<Info> CREATOR = new InfoCreator();

    /**
     * Null when the entry had no campaign in the JSON or a null was parcelled.
     */
    Campaign getCampaign();

    InfoConfig getConfig();
}
