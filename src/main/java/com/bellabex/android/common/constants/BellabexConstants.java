/*
 * Shared string constants for broadcast actions, intent extra keys and query values, kept in one
 * holder that cannot be instantiated so that senders and receivers use identical strings.
 */
package com.bellabex.android.common.constants;

/**
 * Constants.
 */
public final class BellabexConstants {

    /**
     * Broadcast action names; a receiver only matches when it filters on exactly the same string
     * the sender uses.
     */
    public static final String BROADCAST_DATA_LOADING_COMPLETE = "com.bellabex.android.result_data_loading_complete";
    public static final String BROADCAST_DATA_LOADING_FAILED = "com.bellabex.android.result_data_loading_failed";
    public static final String BROADCAST_PROGRESS = "com.bellabex.android.broadcast_progress";
    /**
     * Keys for intent extras; the number suffix only tells same-typed slots apart, and a value
     * stored under one key must be read back with the getter of the matching type.
     */
    public static final String EXTRA_INT_1 = "com.bellabex.android.extra_int_1";
    public static final String EXTRA_INT_2 = "com.bellabex.android.extra_int_2";
    public static final String EXTRA_INT_3 = "com.bellabex.android.extra_int_3";
    public static final String EXTRA_LONG_1 = "com.bellabex.android.extra_long_3";
    public static final String EXTRA_PARCELABLE_1 = "com.bellabex.android.extra_parcelable_1";
    public static final String EXTRA_PARCELABLE_BELLABEX_CAMPAIGN_1 = "com.bellabex.android.extra_parcelable_bellabex_campaign_1";
    public static final String EXTRA_PARCELABLE_BELLABEX_CONTENT_1 = "com.bellabex.android.extra_parcelable_bellabex_content_1";
    public static final String EXTRA_PARCELABLE_BELLABEX_TRIGGER_1 = "com.bellabex.android.extra_parcelable_bellabex_trigger_1";
    public static final String EXTRA_STRING_1 = "com.bellabex.android.extra_string_1";
    public static final String EXTRA_STRING_2 = "com.bellabex.android.extra_string_2";
    public static final String EXTRA_STRING_3 = "com.bellabex.android.extra_string_3";
    /**
     * Fixed strings used as query values wherever callers reference them; nothing here checks or
     * builds them.
     */
    public static final String QUERY_CLIENT_TYPE = "CINIMEKIT_ANDROID";
    public static final String QUERY_DEFAULT_LOCALE = "en_GB";
    public static final String QUERY_DEFAULT_UDID = "1";
    public static final String QUERY_GAME_GROUP_ID = "4";
    public static final String QUERY_SITE_GROUP = "DCM";
    public static final String TEMP_SUFFIX = "_temp";

    /**
     * Private so the class serves only as a namespace for its constants.
     */
    private BellabexConstants() {
    }
}
