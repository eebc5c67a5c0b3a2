package com.bellabex.android.common.model.trigger;

import android.text.TextUtils;

public enum TriggerType {

    UNKNOWN,
    AUDIOCUE,
    AR,
    ONDOWNLOAD,
    ALWAYS,
    ONREBRAND,
    FEATURE,
    MODEL,
    AR_META,
    PUSH,
    AUDIOCUE_NORTAREN,
    NORTAREN_META;


    /**
     * Case-insensitive match on the constant name, e.g. "audiocue_nortaren" gives AUDIOCUE_NORTAREN.
     * Null or empty text gives UNKNOWN.
     */
    public static TriggerType fromString(String text) {
        if (!TextUtils.isEmpty(text)) {
            for(TriggerType t : TriggerType.values()){
                if(text.equalsIgnoreCase(t.toString())){
                    return t;
                }
            }
        }

        return UNKNOWN;
    }
}
