/*
 * Declares the basket sync payload: an application id, the list of item entries and the last sync
 * time, parcelled through BasketPayloadCreator.
 */
package com.bellabex.android.common.model.basket.payload;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.base.WithStringId;

import java.util.List;

/**
 * BasketPayloadImpl answers getId, which comes from WithStringId, with the application id.
 */
public interface BasketPayload extends
                              BellabexModel,
                              WithStringId
{
    public static final Parcelable.Creator<BasketPayload>    CREATOR = new BasketPayloadCreator() ;
    
    String                                  getApplicationId() ;
    
    List<BasketPayloadItem>                 getItems() ;
    
    String                                  getLastSynchTime() ;
}
