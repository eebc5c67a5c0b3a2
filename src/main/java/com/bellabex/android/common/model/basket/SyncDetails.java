/*
 * Declares a Parcelable model that carries one sync timestamp string, with a shared CREATOR that
 * builds SyncDetailsImpl.
 */
package com.bellabex.android.common.model.basket;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;

public interface SyncDetails extends BellabexModel
{
    public static final Parcelable.Creator<SyncDetails> CREATOR = new SyncDetailsCreator() ;
    
    /**
     * Get The SynchTime Stamp
     */
    String getSynchTimeStamp() ;
}
