/*
 * Maps coupon status text onto a CouponStatus constant by comparing it, ignoring case, with each
 * constant's name.
 */
package com.bellabex.android.common.model.basket.status;

import android.text.TextUtils;

public enum CouponStatus {

    UNKNOWN,

    ABSENT,

    REDEEMED,

    DELIVERED,

    ADDED,

    ACTIVE,

    DEACTIVE;

    public static CouponStatus fromString(String stringValue) {

        // Null or empty input, and any unmatched text, return UNKNOWN; for example "Redeemed"
        // returns REDEEMED.
        if (!TextUtils.isEmpty(stringValue)) {

            for (CouponStatus value : CouponStatus.values()) {
                if (stringValue.equalsIgnoreCase(value.toString())) {
                    return value;
                }
            }

            return UNKNOWN;

        } else {
            return UNKNOWN;
        }
    }
}
