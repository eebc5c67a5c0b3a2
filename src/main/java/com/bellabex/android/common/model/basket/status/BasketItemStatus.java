/*
 * Parses status text into a BasketItemStatus constant, matching constant names without regard to
 * case.
 */
package com.bellabex.android.common.model.basket.status;

import android.text.TextUtils;

public enum BasketItemStatus {

    UNKNOWN,
    NEW,

    ACTIVE,

    EXPIRED,

    DELETED,

    BLOCKED;

    public static BasketItemStatus fromString(String stringValue) {

        // Null or empty text, and text that matches no constant, both give UNKNOWN; for example
        // "expired" gives EXPIRED.
        if (!TextUtils.isEmpty(stringValue)) {

            for (BasketItemStatus value : BasketItemStatus.values()) {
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
