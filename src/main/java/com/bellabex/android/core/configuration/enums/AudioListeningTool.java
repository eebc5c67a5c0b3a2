package com.bellabex.android.core.configuration.enums;

import android.text.TextUtils;

public enum AudioListeningTool {
    UNKNOWN("UNKNOWN"),
    NONE("NONE"),
    NORTAREN("NORTAREN")
    ;

    final String key;

    AudioListeningTool(String key) {
        this.key = key;
    }

    /**
     * Compares against the constant name, ignoring case. Null or empty gives NONE. Unmatched text
     * gives UNKNOWN, which BellabexAppConfigImpl rejects.
     */
    public static AudioListeningTool fromString(String text) {
        if (!TextUtils.isEmpty(text)) {
            for (AudioListeningTool audioListeningTool : AudioListeningTool.values()) {
                if (text.equalsIgnoreCase(audioListeningTool.toString())) {
                    return audioListeningTool;
                }
            }

            return UNKNOWN;
        }

        return NONE;
    }
}
