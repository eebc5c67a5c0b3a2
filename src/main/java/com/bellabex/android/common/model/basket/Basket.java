package com.bellabex.android.common.model.basket;

import android.os.Parcelable;

import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.base.WithStatus;

import java.util.List;

/**
 * All the entries in the basket, along with sync details and status.
 */
public interface Basket extends BellabexModel, WithStatus {

    /**
     * Interface fields are implicitly static, which meets Parcelable's CREATOR requirement. Every
     * unparcelled Basket is a BasketImpl.
     */
    Parcelable.Creator<Basket> CREATOR = new BasketCreator();

    List<BasketItem> getBasketItems();

    @Override
    Status getStatus();

    SyncDetails getSyncDetails();
}
