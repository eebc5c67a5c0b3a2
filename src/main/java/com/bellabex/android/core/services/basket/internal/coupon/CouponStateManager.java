/*
 * Declares coupon processing for a basket item found by its client id, with or without a till pass
 * code, and reports the resulting item through an asynchronous callback.
 */
package com.bellabex.android.core.services.basket.internal.coupon;

import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;

@SuppressWarnings({"UnusedDeclaration", "unused"})
public interface CouponStateManager {
    void processCoupon(String basketItemClientId, CiniKitObjectCallback<BasketItem> masterCallback);

    void processCoupon(String basketItemClientId, String tillPassCode, CiniKitObjectCallback<BasketItem> masterCallback);


}
