/*
 * Enumerates campaign kinds and parses text into one, defaulting to UNKNOWN.
 */
package com.bellabex.android.common.model.campaign.types;

import android.text.TextUtils;

public enum CampaignType {
    UNKNOWN,
    DEFAULT,
    PROMOTION,
    GAME,
    PATH_FOLLOWING,
    TIMED,
    BRANDED,
    SCAN_ANY_POSTER,
    SCAN_ANY_TRAILER,
    APP_CUSTOMISATION,
    HTML_GAME;

    public static CampaignType fromString(String text) {
        if(text != null && !TextUtils.isEmpty(text)) {
            // Inside the loop body the name CampaignType refers to the loop variable, so
            // CampaignType.toString() is the current constant's name; for example "html_game"
            // matches HTML_GAME.
            for (CampaignType CampaignType : CampaignType.values()) {
                if (text.equalsIgnoreCase(CampaignType.toString())) {
                    return CampaignType;
                }
            }

            return UNKNOWN;
        }

        return UNKNOWN;
    }
}
