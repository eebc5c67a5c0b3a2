/*
 * Contract for a holder of NortarenMetaData entries. NortarenSyncImpl answers getNortarenMetaData
 * with a new empty list when its own list is null, so callers of that class get a list, never
 * null.
 */
package com.bellabex.android.common.model.nortaren;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;

import java.util.ArrayList;

public interface NortarenSync extends BellabexModel
{
    /**
     * Parcelled NortarenSync instances are always rebuilt as NortarenSyncImpl.
     */
    Parcelable.Creator<NortarenSync> CREATOR = new NortarenSyncCreator();

    ArrayList<NortarenMetaData> getNortarenMetaData();
}
