/*
 * Converts text to a DefaultGameType by comparing it, ignoring case, with each constant's name;
 * null, empty or unmatched text gives UNKNOWN.
 */
package com.bellabex.android.common.model.content.types;

import android.text.TextUtils;

public enum DefaultGameType {

    UNKNOWN,
    NONE,
    HTML_TAP_GAME,
    HTML_PATH_FOLLOWING,
    HTML_QUIZ,
    HTML_FILL;

    public static DefaultGameType fromString(String text) {
        if (!TextUtils.isEmpty(text)) {
            for (DefaultGameType type : DefaultGameType.values()) {
                // Example: "html_quiz" gives HTML_QUIZ, and "none" gives NONE, not UNKNOWN.
                if (text.equalsIgnoreCase(type.toString())) {
                    return type;
                }
            }
            return UNKNOWN;
        }
        return UNKNOWN;
    }

}
