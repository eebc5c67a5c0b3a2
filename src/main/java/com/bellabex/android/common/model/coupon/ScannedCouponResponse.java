/*
 * Read-only contract for the result of scanning a coupon: a basket item plus a status, parcelable
 * through the shared CREATOR, which rebuilds ScannedCouponResponseImpl objects.
 */
package com.bellabex.android.common.model.coupon;

import android.os.Parcelable;

import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.base.WithStatus;
import com.bellabex.android.common.model.basket.BasketItem;

public interface ScannedCouponResponse extends BellabexModel, WithStatus {
    @SuppressWarnings("unused")
    Parcelable.Creator<ScannedCouponResponse> CREATOR = new ScannedCouponResponseCreator();

    BasketItem getBasketItem();

    @Override
    Status getStatus();
}
