/*
 * Converts text to a PlaybackType by a case-insensitive name match; null, empty or unmatched text
 * gives UNKNOWN.
 */
package com.bellabex.android.common.model.content.types;

import android.text.TextUtils;

public enum PlaybackType {

    UNKNOWN,
    STREAMED,
    CACHED;

    public static PlaybackType fromString(String text) {
        if (!TextUtils.isEmpty(text)) {
            for (PlaybackType type : PlaybackType.values()) {
                // Example: "Streamed" gives STREAMED, and "stream" gives UNKNOWN.
                if (text.equalsIgnoreCase(type.toString())) {
                    return type;
                }
            }
            return UNKNOWN;
        }
        return UNKNOWN;
    }
}
