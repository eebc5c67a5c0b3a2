/*
 * Converts text to a RepresentationFormat by comparing it, ignoring case, with each constant's
 * name; null, empty or unmatched text gives UNKNOWN.
 */
package com.bellabex.android.common.model.content.types;

import android.text.TextUtils;

public enum RepresentationFormat {

    UNKNOWN,
    ALPHA_NUMERIC,
    QR_CODE,
    CODE_128,
    CODE_39,
    EAN_8,
    EAN_13,
    UPC_A;

    public static RepresentationFormat fromString(String text) {
        if (!TextUtils.isEmpty(text)) {
            for (RepresentationFormat type : RepresentationFormat.values()) {
                // Example: "qr_code" gives QR_CODE and "ean_13" gives EAN_13, but "QR" or "EAN13"
                // gives UNKNOWN.
                if (text.equalsIgnoreCase(type.toString())) {
                    return type;
                }
            }
            return UNKNOWN;
        }
        return UNKNOWN;
    }
}
