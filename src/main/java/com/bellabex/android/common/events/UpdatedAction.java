/*
 * Fixed set of update kinds, with UNKNOWN available when none applies.
 */
package com.bellabex.android.common.events;

public enum UpdatedAction {
    UNKNOWN,
    ITEMS_ADDED,
    SYNCED,
    SYNCING,
    VALIDATED,
    CLEARED
}
