/*
 * Converts text to a RedemptionFlowType by a case-insensitive name match; null, empty or unmatched
 * text gives UNKNOWN.
 */
package com.bellabex.android.common.model.content.types;

import android.text.TextUtils;

public enum RedemptionFlowType {

    UNKNOWN,
    SCANNED,
    KEYED;

    public static RedemptionFlowType fromString(String text) {
        if (!TextUtils.isEmpty(text)) {
            for (RedemptionFlowType type : RedemptionFlowType.values()) {
                // Example: "keyed" gives KEYED, and "typed" gives UNKNOWN.
                if (text.equalsIgnoreCase(type.toString())) {
                    return type;
                }
            }
            return UNKNOWN;
        }
        return UNKNOWN;
    }

}
