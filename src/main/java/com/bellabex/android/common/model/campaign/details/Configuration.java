package com.bellabex.android.common.model.campaign.details;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;

/**
 * The base model interface class for Bellabex Campaign Configuration
 * <p/>
 * <b>For Parcelable</b> :
 * <pre class="prettyprint">
 * {@code
 * dest.writeValue(mId);
 * dest.writeString(mKey);
 * dest.writeString(mValue);
 * }
 * </pre>
 *
 * @see ConfigurationCreator
 * @see ConfigurationImpl
 * @see Parcelable.Creator
 * @see BellabexModel
 */
public interface Configuration extends BellabexModel {
    /**
     * Interface field shared by every implementation; the creator always builds a
     * ConfigurationImpl.
     */
    Parcelable.Creator<Configuration> CREATOR = new ConfigurationCreator();

    /**
     * Boxed, so it may be null when not supplied.
     */
    Integer getId();

    String getKey();

    String getValue();
}
