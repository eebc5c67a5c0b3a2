/*
 * Converts text to a UniqueByType by a case-insensitive name match; null, empty or unmatched text
 * gives UNKNOWN.
 */
package com.bellabex.android.common.model.content.types;

import android.text.TextUtils;

public enum UniqueByType {

    UNKNOWN,
    PER_USER,
    PER_DEVICE;

    public static UniqueByType fromString(String text) {
        if (!TextUtils.isEmpty(text)) {
            for (UniqueByType type : UniqueByType.values()) {
                // Example: "per_device" gives PER_DEVICE, and "device" gives UNKNOWN.
                if (text.equalsIgnoreCase(type.toString())) {
                    return type;
                }
            }
            return UNKNOWN;
        }
        return UNKNOWN;
    }

}
