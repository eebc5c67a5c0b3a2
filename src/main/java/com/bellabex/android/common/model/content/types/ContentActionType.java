/*
 * Converts server text to an action type, ignoring case. Five alias spellings are checked first,
 * then the constant names; null, empty or unmatched text gives UNKNOWN.
 */
package com.bellabex.android.common.model.content.types;

import android.text.TextUtils;

public enum ContentActionType {

    UNKNOWN,
    GOODIES,
    INSTANT,
    BASEBALL_CARD,
    INSTANT_NO_BASKET,
    INSTANT_NO_CONTENT_DETAILS,
    BASKET_NO_CONTENT_DETAILS,
    DETAILS_NO_BASKET;

    public static ContentActionType fromString(String text) {
        if (!TextUtils.isEmpty(text)) {
            for (ContentActionType type : ContentActionType.values()) {
                // These alias checks do not depend on type, so they either return on the first
                // pass or fail on every pass. Example: "basket" gives GOODIES, and "instantaneous"
                // gives INSTANT.
                if ("BASEBALLCARD".equalsIgnoreCase(text))
                    return BASEBALL_CARD;
                else if ("BASKET".equalsIgnoreCase(text)
                        || "POPUP".equalsIgnoreCase(text))
                    return GOODIES;
                else if ("DETAIL_NO_BASKET".equalsIgnoreCase(text))
                    return DETAILS_NO_BASKET;
                else if ("BASKET_NO_DETAILS".equalsIgnoreCase(text))
                    return BASKET_NO_CONTENT_DETAILS;
                else if ("INSTANTANEOUS".equalsIgnoreCase(text))
                    return INSTANT;
                // Examples of name matching: "instant_no_basket" gives INSTANT_NO_BASKET and
                // "basket_no_content_details" gives BASKET_NO_CONTENT_DETAILS.
                if (type.toString().equalsIgnoreCase(text))
                    return type;
            }
            return UNKNOWN;
        }
        return UNKNOWN;
    }

}
