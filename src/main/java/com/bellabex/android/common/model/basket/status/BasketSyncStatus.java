/*
 * Turns sync status text into a BasketSyncStatus by comparing it, ignoring case, with each
 * constant's name.
 */
package com.bellabex.android.common.model.basket.status;

import android.text.TextUtils;

public enum BasketSyncStatus {

    UNKNOWN,

    SYNCED,

    NOT_SYNCED,

    SYNCING;

    public static BasketSyncStatus fromString(String stringValue) {

        // Null, empty or unrecognised text yields UNKNOWN; for example "not_synced" yields
        // NOT_SYNCED.
        if (!TextUtils.isEmpty(stringValue)) {

            for (BasketSyncStatus value : BasketSyncStatus.values()) {
                if (stringValue.equalsIgnoreCase(value.toString())) {
                    return value;
                }
            }

            return UNKNOWN;

        } else {
            return UNKNOWN;
        }
    }
}
