/*
 * Converts text to a GenderGroup by a case-insensitive name match; null, empty or unmatched text
 * gives UNKNOWN.
 */
package com.bellabex.android.common.model.content.types;

import android.text.TextUtils;

public enum GenderGroup {

    UNKNOWN,
    ALL,
    FEMALE,
    MALE;

    public static GenderGroup fromString(String text) {
        if (!TextUtils.isEmpty(text)) {
            for (GenderGroup type : GenderGroup.values()) {
                // Example: "female" gives FEMALE, and "f" gives UNKNOWN.
                if (text.equalsIgnoreCase(type.toString())) {
                    return type;
                }
            }
            return UNKNOWN;
        }
        return UNKNOWN;
    }
}
