/*
 * Declares one basket entry in a sync payload: ids, trigger and touch times, score, status, the
 * consumed and vStatus flags, and the attached DynamicContentData, with BasketPayloadItemCreator
 * as its Parcel factory.
 */
package com.bellabex.android.common.model.basket.payload;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.base.WithStringId;
import com.bellabex.android.common.model.basket.DynamicContentData;

public interface BasketPayloadItem extends BellabexModel, WithStringId
{
    public static final Parcelable.Creator<BasketPayloadItem> CREATOR = 
            new BasketPayloadItemCreator();
    
    String                               getClientId();
    
    /**
     * Numbers and flags are boxed Long and Boolean, so any of them may be null and callers need a
     * null check before unboxing.
     */
    Long                                 getContentId();
    
    DynamicContentData getDynamicContentData();
    
    String                               getScore();
    
    Long                                 getSerialId();
    
    String                               getStatus();
    
    Long                                 getTouchedTime();
    
    Long                                 getTriggerId();
    
    Long                                 getTriggerTime();
    
    Boolean                              isConsumed();
    
    Boolean                              isVStatus();
}
