/*
 * Converts text to a ContentType by comparing it, ignoring case, with each constant's name; null,
 * empty or unmatched text gives UNKNOWN.
 */
package com.bellabex.android.common.model.content.types;

import android.text.TextUtils;

public enum ContentType {

    UNKNOWN,
    COUPON,
    EMAIL,
    EMAIL_COMPETITION,
    HTML_GAME,
    LINK,
    LINK_COMPETITION,
    TEXT,
    VIDEO,
    MOVIE_DETAIL;

    public static ContentType fromString(String text) {
        if (!TextUtils.isEmpty(text)) {
            for (ContentType type : ContentType.values()) {
                // Example: "html_game" gives HTML_GAME, but "html game" gives UNKNOWN.
                if (text.equalsIgnoreCase(type.toString())) {
                    return type;
                }
            }
            return UNKNOWN;
        }
        return UNKNOWN;
    }

}
