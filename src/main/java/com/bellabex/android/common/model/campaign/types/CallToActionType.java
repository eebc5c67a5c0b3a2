/*
 * Enumerates call-to-action kinds and parses text into one, defaulting to UNKNOWN.
 */
package com.bellabex.android.common.model.campaign.types;

import android.text.TextUtils;

public enum CallToActionType {
    UNKNOWN,
    NONE,
    SCAN,
    @Deprecated SCREEN,
    ADD_TO_CAL,
    TRIGGER;

    /**
     * Matches constant names ignoring case: "add_to_cal" gives ADD_TO_CAL, deprecated "screen"
     * still gives SCREEN, and null, "" or "add-to-cal" give UNKNOWN.
     */
    public static CallToActionType fromString(String text) {
        if(!TextUtils.isEmpty(text)) {
            for (CallToActionType callToActionType : CallToActionType.values()) {
                if (text.equalsIgnoreCase(callToActionType.toString())) {
                    return callToActionType;
                }
            }

            return UNKNOWN;
        }

        return UNKNOWN;
    }
}
