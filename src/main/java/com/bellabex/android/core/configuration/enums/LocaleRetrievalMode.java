/*
 * Parses the locale retrieval mode setting by a case-insensitive match on constant names, so
 * "config" gives CONFIG.
 */
package com.bellabex.android.core.configuration.enums;

import android.text.TextUtils;

public enum LocaleRetrievalMode {
    UNKNOWN("UNKNOWN"),
    NONE("NONE"),
    PHONE("PHONE"),
    CONFIG("CONFIG")
    ;

    final String key;

    LocaleRetrievalMode(String key) {
        this.key = key;
    }

    public static LocaleRetrievalMode fromString(String text) {
        if (!TextUtils.isEmpty(text)) {
            for (LocaleRetrievalMode localeRetrievalMode : LocaleRetrievalMode.values()) {
                if (text.equalsIgnoreCase(localeRetrievalMode.toString())) {
                    return localeRetrievalMode;
                }
            }

            // Unmatched text gives UNKNOWN, which BellabexAppConfigImpl rejects with an exception.
            return UNKNOWN;
        }

        // Null or empty input is accepted as NONE.
        return NONE;
    }
}
