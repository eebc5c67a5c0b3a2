/*
 * Coupon-state checks for basket items.
 */
package com.bellabex.android.core.services.basket.internal.coupon;

import android.text.TextUtils;

import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.basket.status.CouponStatus;

/**
 * Coupon utilities.
 */
final class CouponUtils {
    private CouponUtils() {
    }

    /**
     * True only when the status is REDEEMED and the coupon code is neither null nor empty;
     * REDEEMED without a code returns false.
     */
    static boolean isCouponRedeemed(BasketItem item) {
        return item.getDetails().getCouponStatusEnum() == CouponStatus.REDEEMED
                ? !TextUtils.isEmpty(item.getDetails().getCouponCode())
                : false;
    }
}
