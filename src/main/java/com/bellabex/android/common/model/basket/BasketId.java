package com.bellabex.android.common.model.basket;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.base.WithLongId;

public interface BasketId extends BellabexModel, WithLongId {

    Parcelable.Creator<BasketId> CREATOR = new BasketIdCreator();

    /**
     * This is the String identifier for the basket item.
     */
    String getBasketId();

    /**
     * This is the identifier of the content in the basket.
     */
    Long getContentId();

    /**
     * In BasketIdImpl this is also the getId value, serialised as "serialId".
     */
    Long getServerId();
}
