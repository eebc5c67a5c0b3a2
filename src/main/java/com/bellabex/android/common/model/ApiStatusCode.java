/*
 * Maps a server return-code string to a fixed set of status constants, falling back to UNKNOWN.
 */
package com.bellabex.android.common.model;

import android.text.TextUtils;

public enum ApiStatusCode {

    UNKNOWN,
    NONE,
    OK,
    ALREADY_BOUND,
    APPLICATION_ID_NOT_FOUND,
    BASKET_ITEM_CONSUMED,
    BASKET_ITEM_EXPIRED,
    BASKET_ITEM_NOT_FOUND,
    CAMPAIGN_NOT_FOUND,
    CONTENT_NOT_FOUND,
    COUPON_REDEEMED,
    COUPONS_EXHAUSTED,
    DEFAULT,
    EMAIL_NOTIFICATION_FAILURE,
    EMAILID_NOT_REGISTERED,
    FILENOTFOUND,
    GAME_ALREADY_ENDED,
    GAME_ALREADY_JOINED,
    GAME_CLIENT_NOT_FOUND,
    GAME_CONFIG_NOT_FOUND,
    GAME_EXPIRED,
    GAME_NOT_FOUND,
    INVALID_DATE,
    INVALID_EMAIL_ADDRESS,
    INVALID_FLOW_TYPE,
    INVALID_GAME,
    INVALID_LOGIN_DETAILS,
    INVALID_PASSCODE,
    INVALID_PASSWORD,
    INVALID_REQUEST_PARAMETERS,
    LOCALE_MISMATCH,
    MISSING_GAME_GROUP_ID,
    MISSING_PHONE_NUMBER,
    MOVIE_NOT_FOUND,
    NEW_MAILID_ALREADY_REGISTERED,
    NO_MOVIE_FOUND,
    NOT_BOUND,
    OUTSIDE_TIME_WINDOW,
    PARSINGERROR,
    PLAYER_NOT_FOUND,
    QUESTION_NOT_FOUND,
    REQUEST_ERROR,
    RETRY,
    SERVER_ERROR,
    SHOWTIME_NOT_FOUND,
    SITE_NOT_FOUND,
    SUCCESS,
    SYSTEM_ERROR,
    WRONG_GAME,
    WRONG_GAME_CONFIG_ID;

    public static ApiStatusCode fromString(String text) {
        // Null or empty text gives UNKNOWN rather than NONE.
        if (text == null || TextUtils.isEmpty(text)) {
            return UNKNOWN;
        }

        // Misspelled variant of CONTENT_NOT_FOUND
        if ("CANTENT_NOT_FOUND".equals(text)) {
            return CONTENT_NOT_FOUND;
        }

        // Linear, case-insensitive match on the constant name: "ok" and "Ok" both give OK, while
        // "O K" or any unlisted code falls through to UNKNOWN.
        for (ApiStatusCode value : values()) {
            if (text.equalsIgnoreCase(value.toString())) {
                return value;
            }
        }

        return UNKNOWN;
    }
}
