package com.bellabex.android.core.services.basket.internal.competition;

import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.basket.BasketItemDetailsImpl;
import com.bellabex.android.common.model.basket.BasketItemImpl;
import com.bellabex.android.core.utils.SdkLog;

/**
 * Helpers with no state. The mark methods return the item rebuilt with one detail flag set to the
 * given value.
 */
final class CompetitionUtils {

    private CompetitionUtils() { }

    /**
     * Check if item can enter the competition. Following items cannot enter competitions:
     * <ul>
     *     <li>basket item has no details</li>
     *     <li>basket item has already been consumed</li>
     *     <li>basket item is deleted</li>
     *     <li>basket item is expired</li>
     *     <li>basket item is not in the synced state</li>
     * </ul>
     *
     * @param item - item to check
     * @return true - if item can enter competition, false - otherwise
     */
    static boolean canItemEnterCompetition(BasketItem item) {
        // Checks run in a fixed order, and the first one that fails decides the log line. A null
        // item or missing details are logged as errors; the other cases are logged as warnings.
        if (item == null) {
            SdkLog.e("CompetitionsUtils: Null basket item");
            return false;
        } else if (!item.hasDetails()) {
            SdkLog.e("CompetitionsUtils: Null basket item details for basket item with id= " + item.getId());
            return false;
        } else if (!item.isSynced()) {
            SdkLog.w("CompetitionsUtils: Basket item with id= " + item.getId() + " should have been SYNCED, but it is " + item.getSyncStatus());
            return false;
        } else if (item.isConsumed()) {
            SdkLog.w("CompetitionsUtils: Basket item is already consumed");
            return false;
        } else if (item.isDeleted()) {
            SdkLog.w("CompetitionsUtils: Basket item with id= " + item.getId() + " is deleted");
            return false;
        } else if (item.isExpired()) {
            SdkLog.w("CompetitionsUtils: Basket item with id= " + item.getId() + " is expired");
            return false;
        } else {
            return true;
        }
    }

    /**
     * item.getDetails() must be non-null here. Callers reach this method only after
     * canItemEnterCompetition has confirmed the item has details.
     */
    static BasketItem markBasketItemAsConsumed(BasketItem item, boolean isConsumed) {
        return BasketItemImpl.Builder()
                .from(item)
                .withDetails(BasketItemDetailsImpl.Builder()
                        .from(item.getDetails())
                        .withIsConsumed(isConsumed)
                        .build())
                .build();
    }

    static BasketItem markBasketItemAsLocked(BasketItem item, boolean isLocked) {
        return BasketItemImpl.Builder()
                .from(item)
                .withDetails(BasketItemDetailsImpl.Builder()
                        .from(item.getDetails())
                        .withIsLock(isLocked)
                        .build())
                .build();
    }
}
