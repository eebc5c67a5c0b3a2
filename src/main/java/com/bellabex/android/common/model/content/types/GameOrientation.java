/*
 * Converts text to a GameOrientation by a case-insensitive name match; null, empty or unmatched
 * text gives UNKNOWN.
 */
package com.bellabex.android.common.model.content.types;

import android.text.TextUtils;

public enum GameOrientation {

    UNKNOWN,
    PORTRAIT,
    LANDSCAPE;

    public static GameOrientation fromString(String text) {
        if (!TextUtils.isEmpty(text)) {
            for (GameOrientation type : GameOrientation.values()) {
                // Example: "Landscape" gives LANDSCAPE, and "land" gives UNKNOWN.
                if (text.equalsIgnoreCase(type.toString())) {
                    return type;
                }
            }
            return UNKNOWN;
        }
        return UNKNOWN;
    }
}
