/*
 * Enumerates campaign state changes and parses text into one, defaulting to UNKNOWN.
 */
package com.bellabex.android.common.model.campaign.types;

import android.text.TextUtils;

public enum CampaignStateType {
    UNKNOWN,
    ADD,
    UPDATE,
    DELETE;

    /**
     * Compares ignoring case against each constant name, so "Delete" gives DELETE; null, empty or
     * unmatched text gives UNKNOWN.
     */
    public static CampaignStateType fromString(String text) {
        if(!TextUtils.isEmpty(text)) {
            for (CampaignStateType callToActionType : CampaignStateType.values()) {
                if (text.equalsIgnoreCase(callToActionType.toString())) {
                    return callToActionType;
                }
            }

            return UNKNOWN;
        }

        return UNKNOWN;
    }
}
