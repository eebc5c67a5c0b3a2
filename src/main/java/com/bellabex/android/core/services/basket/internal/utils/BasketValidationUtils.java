/*
 * Recomputes each item's status against the current time and normalises missing server ids before
 * a basket is handed out. validateBasket copies the basket and upserts each item's validated form,
 * keeping the sync status the original item had. validateItem resets a missing serial id, passes
 * the item through a shared ItemTokenReplacer, then derives a status from the details by a fixed
 * priority and rebuilds the item only when that status differs. Time-based checks read
 * System.currentTimeMillis on every call, so the same basket can validate differently later.
 */
package com.bellabex.android.core.services.basket.internal.utils;

import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.model.basket.BasketIdImpl;
import com.bellabex.android.common.model.basket.BasketImpl;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.basket.BasketItemImpl;
import com.bellabex.android.common.model.basket.status.BasketItemStatus;
import com.bellabex.android.common.model.basket.status.BasketSyncStatus;
import com.bellabex.android.core.internal.replacer.ItemTokenReplacer;

import java.util.concurrent.TimeUnit;

public final class BasketValidationUtils {

    /**
     * A single replacer instance is shared by all calls; the public entry points are synchronized
     * on the class.
     */
    private static ItemTokenReplacer REPLACER = new ItemTokenReplacer();

    private BasketValidationUtils() {
    }

    /**
     * An in-basket expiry in minutes overrides the given expiry, for example entry 1000 and 5
     * minutes give 1000 + 300000 = 301000; with no result at all Long.MAX_VALUE is returned.
     */
    static long calculateExpiryDate(final Long entryTimeStamp, final Long expiryTimeStamp, final Long inBasketExpiryTime) {
        Long calculatedEndDate = expiryTimeStamp;
        if (inBasketExpiryTime != null && entryTimeStamp != null) {
            calculatedEndDate = entryTimeStamp + TimeUnit.MINUTES.toMillis(inBasketExpiryTime);
        }
        return calculatedEndDate == null ? Long.MAX_VALUE : calculatedEndDate;
    }

    /**
     * Checks are ordered by priority, so a deleted item that is also past its expiry date stays
     * DELETED, and an expired item is never reported as BLOCKED or NEW.
     */
    private static BasketItemStatus calculateStatus(final BasketItem item) {
        if (item.getDetails() == null || item.getDetails().getStatusEnum() == null) {
            return BasketItemStatus.UNKNOWN;
        }
        if (isDeleted(item)) {
            return BasketItemStatus.DELETED;
        }
        if (isExpired(item)) {
            return BasketItemStatus.EXPIRED;
        }
        if (isTimeBlocked(item)) {
            return BasketItemStatus.BLOCKED;
        }
        if (isNew(item)) {
            return BasketItemStatus.NEW;
        }
        return BasketItemStatus.ACTIVE;
    }

    static boolean isDeleted(final BasketItem item) {
        return item.getDetails().getStatusEnum() == BasketItemStatus.DELETED;
    }

    static boolean isExpired(final BasketItem item) {
        boolean expired;
        if (item.getDetails().getStatusEnum() == BasketItemStatus.EXPIRED) {
            // already expired
            expired = true;
        } else {
            final Long endDate = item.getDetails().getExpiryDate();
            if (endDate != null) {
                long currentTime = System.currentTimeMillis();
                // An item whose end date equals the current time is not yet expired; only a
                // strictly later time expires it.
                expired = currentTime > endDate;
            } else {
                // without an end date the item never expires
                expired = false;
            }
        }
        return expired;
    }

    static boolean isNew(final BasketItem item) {
        return (item.getDetails().getTouchedTime() == null ||
                item.getDetails().getTouchedTime() == Long.MIN_VALUE);
    }

    static boolean isTimeBlocked(final BasketItem item) {
        // A null unblock time means the item is never blocked; otherwise it is blocked until the
        // current time reaches the unblock time.
        return (item.getDetails().getUnblockTime() != null && System.currentTimeMillis() < item.getDetails().getUnblockTime());
    }

    static BasketItem sanitiseSerialId(BasketItem item) {
        final Long defaultSerialId = -1L;

        // A null or -1 server id resets the serial id and the basket id's server id to -1 and
        // marks the item NOT_SYNCED; items with any other server id, and a null item, are returned
        // unchanged.
        if (item != null && (item.getServerId() == null || item.getServerId().equals(defaultSerialId))) {
            final BasketItemImpl.Builder builder = BasketItemImpl.Builder();
            builder.from(item);
            builder.withSerialId(defaultSerialId);
            builder.withSyncStatus(BasketSyncStatus.NOT_SYNCED);

            final BasketIdImpl.Builder idBuilder = BasketIdImpl.Builder();
            idBuilder.from(item.getBasketId());
            idBuilder.withServerId(defaultSerialId);
            builder.withBasketId(idBuilder.build());
            item = builder.build();
        }
        return item;
    }

    public static synchronized Basket validateBasket(final Basket basket) {
        Basket updatedBasket = BasketImpl.Builder().from(basket).build();
        for (final BasketItem item : basket.getBasketItems()) {
            // Each validated item is upserted into the running copy with the sync status the
            // original item had.
            updatedBasket = BasketLogic.upsertItemAndGet(updatedBasket, validateItem(item), item.getSyncStatus());
        }
        return updatedBasket;
    }

    public static synchronized BasketItem validateItem(final BasketItem item) {
        BasketItem sanitisedItem = REPLACER.replaceWithBasketItem(sanitiseSerialId(item));
        // now recalculate item status
        final BasketItemStatus updatedStatus = calculateStatus(sanitisedItem);
        // The item is rebuilt only when the recalculated status differs from the stored one.
        if (updatedStatus != sanitisedItem.getDetails().getStatusEnum()) {
            sanitisedItem = BasketFactory.updateItemStatusAndGet(sanitisedItem, updatedStatus);
        }

        return sanitisedItem;
    }
}
