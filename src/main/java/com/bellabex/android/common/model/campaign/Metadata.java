/*
 * Declares a parcelable record of a last-updated time, rebuilt from parcels as MetadataImpl.
 */
package com.bellabex.android.common.model.campaign;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;

public interface Metadata extends BellabexModel {

    Long getLastUpdated();

    Parcelable.Creator<Metadata> CREATOR = new MetadataCreator();
}
