/*
 * Parses the connection protocol setting case-insensitively, so "https" gives HTTPS;
 * ConfigUtils.combine throws on the UNKNOWN result.
 */
package com.bellabex.android.core.configuration.enums;

import android.text.TextUtils;

public enum ConnectionProtocol {
    UNKNOWN("UNKNOWN"),
    HTTP("HTTP"),
    HTTPS("HTTPS")
    ;

    final String key;

    ConnectionProtocol(String key) {
        this.key = key;
    }

    public static ConnectionProtocol fromString(String text) {
        if (!TextUtils.isEmpty(text)) {
            for (ConnectionProtocol connectionProtocol : ConnectionProtocol.values()) {
                if (text.equalsIgnoreCase(connectionProtocol.toString())) {
                    return connectionProtocol;
                }
            }

            return UNKNOWN;
        }

        // There is no NONE constant, so null or empty input also yields UNKNOWN.
        return UNKNOWN;
    }
}
