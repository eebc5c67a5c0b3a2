/*
 * Static helpers that query and rebuild Basket and BasketItem values: lookups by client id or
 * content id, filtering out deleted items, and building items from trigger payloads.
 * processSingleItem is the merge step behind upserts: it finds an existing item by client id and
 * replaces it, or adds a new item when its content may be added, marking the stored item
 * NOT_SYNCED through BasketLogic. updateBasketItem, updateSyncFromTo and updateTouchedTime return
 * values built by the model builders instead of changing their arguments. Several lookups call
 * methods on each item's content and details without null checks, so those must be present.
 */
package com.bellabex.android.core.services.basket.internal.utils;

import android.text.TextUtils;

import com.bellabex.android.common.kit.TriggerPayload;
import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.model.basket.BasketImpl;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.basket.BasketItemDetailsImpl;
import com.bellabex.android.common.model.basket.BasketItemImpl;
import com.bellabex.android.common.model.basket.status.BasketItemStatus;
import com.bellabex.android.common.model.basket.status.BasketSyncStatus;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.ContentImpl;
import com.bellabex.android.core.utils.SdkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BasketUtils {

    private BasketUtils() {
    }

    /**
     * Content is refused only when an item with the same content id is already present and the
     * content's details forbid multiples; content not yet in the basket is always allowed.
     */
    public static boolean canContentBeAdded(final Basket basket, final Content content) {
        boolean ok;
        if (isContentInBasket(basket, content) && !content.getDetails().isAllowMultiple()) {
            SdkLog.d("Should not add content to basket: Content exists already and multiples are not allowed " + content);
            ok = false;
        } else {
            ok = true;
        }
        return ok;
    }

    /**
     * Takes the client id from the item's details and then compares it against each item's getId()
     * in getBasketItemForId.
     */
    public static boolean doesBasketContainItem(final Basket basket, final BasketItem item) {
        return getBasketItemForId(basket, item.getDetails().getClientId()) != null;
    }

    /**
     * Unlike the other overload, a null basket or a null item list throws IllegalStateException
     * instead of returning a value.
     */
    public static boolean doesBasketContainItem(final Basket basket, final String basketItemId) {
        if (basket == null) {
            throw new IllegalStateException("Cannot evaluate: null basket");
        }
        if (basket.getBasketItems() == null) {
            throw new IllegalStateException("Cannot evaluate: null basket");
        }
        return getBasketItemForId(basket, basketItemId) != null;
    }

    /**
     * Joins the parts with underscores, for example app id "app", time 12345 and sequence 3 give
     * "app_12345_3".
     */
    static String generateClientId(final String appId, final long currentTimeMillis, final int sequenceNumberInBag) {
        return appId + "_" + currentTimeMillis + "_" + sequenceNumberInBag;
    }

    /**
     * Drops only items whose status is DELETED; expired or blocked items stay, in their original
     * order.
     */
    public static List<BasketItem> getActiveBasketItems(final Basket basket) {
        final List<BasketItem> activeBasketItems = new ArrayList<>();
        for (final BasketItem basketItem : basket.getBasketItems()) {
            if (!basketItem.getDetails().getStatusEnum().equals(BasketItemStatus.DELETED)) {
                activeBasketItems.add(basketItem);
            }
        }
        return activeBasketItems;
    }

    /**
     * Returns the first item whose getId() equals clientId, or null; an empty or null id returns
     * null without scanning.
     */
    public static BasketItem getBasketItemForId(final List<BasketItem> items, final String clientId) {
        if (!TextUtils.isEmpty(clientId)) {
            for (final BasketItem item : items) {
                if (clientId.equals(item.getId())) {
                    return item;
                }
            }
        }
        return null;
    }

    public static BasketItem getBasketItemForId(final Basket basket, final String clientId) {
        return getBasketItemForId(basket.getBasketItems(), clientId);
    }

    /**
     * Keyed by client id; on a duplicate key the later item replaces the earlier one and only a
     * debug line is logged.
     */
    static Map<String, BasketItem> getBasketItemListAsMap(final List<BasketItem> itemList) {
        final Map<String, BasketItem> itemMap = new HashMap<>();
        for (final BasketItem item : itemList) {
            final String key = item.getDetails().getClientId();
            final BasketItem existingItem = itemMap.put(key, item);
            if (existingItem != null) {
                SdkLog.d("Attempted to add duplicate item to basket map with key " + key);
            }
        }
        return itemMap;
    }

    /**
     * Calls equals on each item's content id, so every item here needs content with a non-null id,
     * whereas getItemsForContent skips null ids.
     */
    public static List<BasketItem> getBasketItemsWithContent(final Basket basket, final ContentImpl content) {
        final List<BasketItem> basketItems = new ArrayList<>();
        for (final BasketItem item : basket.getBasketItems()) {
            if (item.getContent().getContentId().equals(content.getContentId())) {
                basketItems.add(item);
            }
        }
        return basketItems;
    }

    /**
     * A null contentId yields an empty list, and items whose content id is null are skipped rather
     * than matched.
     */
    public static List<BasketItem> getItemsForContent(final Long contentId, final List<BasketItem> items) {
        final List<BasketItem> filteredItems = new ArrayList<>();
        if (contentId != null) {
            for (final BasketItem item : items) {
                final Long itemContentId = item.getContent().getContentId();
                if (itemContentId != null && contentId.equals(itemContentId)) {
                    filteredItems.add(item);
                }
            }
        }
        return filteredItems;
    }

    /**
     * Logs which of the two is null; an empty item list counts as present and returns false.
     */
    public static boolean isBasketNullOrContentsAreNull(final Basket basket) {
        boolean nullOrContentsAreNull;
        if (basket == null) {
            SdkLog.d("Basket is null");
            nullOrContentsAreNull = true;
        } else if (basket.getBasketItems() == null) {
            SdkLog.d("Basket item list is null");
            nullOrContentsAreNull = true;
        } else {
            nullOrContentsAreNull = false;
        }
        return nullOrContentsAreNull;
    }

    /**
     * Stops at the first item whose content id matches; item ids play no part here.
     */
    public static boolean isContentInBasket(final Basket basket, final Content content) {
        boolean inBasket = false;
        for (final BasketItem item : basket.getBasketItems()) {
            if (item.getContent().getContentId().equals(content.getContentId())) {
                inBasket = true;
                break;
            }
        }
        return inBasket;
    }

    public static BasketItem makeBasketItemFromPayload(final String applicationUuid,
                                                       final TriggerPayload payload,
                                                       final int order)
    {
        return BasketFactory.makeBasketItem(order, applicationUuid, payload);
    }

    /**
     * Orders are assigned 0, 1, 2 and so on in payload order, so the first payload becomes order
     * 0; an empty list gives an empty result.
     */
    public static List<BasketItem> makeBasketItemsFromPayloadList(final String applicationId,
                                                                  final List<TriggerPayload> payloads)
    {
        final List<BasketItem> items = new ArrayList<>();
        int order = 0;
        for (final TriggerPayload payload : payloads) {
            final BasketItem updatedItem = makeBasketItemFromPayload(applicationId, payload, order);
            SdkLog.d("Created item for addition to basket with ID= " + updatedItem.getId() + " and content ID=  " + updatedItem.getContent().getId());
            items.add(updatedItem);
            order++;
        }
        return items;
    }

    /**
     * Appends ":true" and lowercases the whole result, for example "ABC" becomes "abc:true".
     */
    public static String makeSyncTimeString(String syncTimeStamp) {
        return (syncTimeStamp + ":true").toLowerCase();
    }

    public static Basket processSingleItem(final BasketItem newItem, final Basket basket) {

        SdkLog.d("Updater - Attempting to add item with ID= " + newItem.getDetails().getClientId() + " to a basket with " + basket.getBasketItems().size() + " items");

        // The lookup uses the new item's client id from its details.
        final BasketItem existingItem = BasketUtils.getBasketItemForId(basket, newItem.getDetails().getClientId());
        // This unchanged copy is what gets returned when new content cannot be added, so the
        // method never returns null.
        Basket updatedBasket = BasketImpl.Builder().from(basket).build();

        if (existingItem != null) {
            SdkLog.d("Updater - Updating existing item: " + existingItem.getDetails().getClientId());
            // The stored item takes all of the new item's data except the campaign id, which is
            // kept from the existing item, and is then marked NOT_SYNCED.
            final BasketItem updatedItem = updateBasketItem(existingItem, newItem);
            SdkLog.d("Updater - Attempting to add basket item to basket: " + updatedItem);
            updatedBasket = BasketLogic.upsertItemAndGet(basket, updatedItem, BasketSyncStatus.NOT_SYNCED);
        } else {
            SdkLog.d("Updater - Adding a new basket item");
            if (BasketUtils.canContentBeAdded(basket, newItem.getContent())) {
                SdkLog.d("Updater - Basket Item can be added with ID= " + newItem.getDetails().getClientId());
                updatedBasket = BasketLogic.upsertItemAndGet(basket, newItem, BasketSyncStatus.NOT_SYNCED);
                SdkLog.d("Updater - New size of updated basket: " + basket.getBasketItems().size());
            } else {
                SdkLog.w("Updater - Failed. Reason: Basket item cannot be added as the content already exists and does not allow multiple");
            }
        }
        return updatedBasket;
    }

    /**
     * Every field comes from newItem through the builder except the campaign id, which is taken
     * from existingItem's internal campaign id.
     */
    public static BasketItem updateBasketItem(final BasketItem existingItem, final BasketItem newItem) {
        final BasketItemImpl.Builder builder = BasketItemImpl.Builder();
        builder.from(newItem);
        builder.withCampaignId(existingItem.getInternalCampaignId());
        return builder.build();
    }

    static Basket updateSyncFromTo(final Basket basket,
                                          final BasketSyncStatus from,
                                          final BasketSyncStatus to)
    {
        // Items whose sync status is the same enum constant as from are rebuilt with status to;
        // the rest are kept as they are, and the list order is preserved.
        final BasketImpl.Builder builder = BasketImpl.Builder().from(basket);
        final List<BasketItem> newBasketItems = new ArrayList<>();
        for (final BasketItem item : basket.getBasketItems()) {
            if (item.getSyncStatus() == from) {
                final BasketItem updatedItem = BasketFactory.updateSyncStatusAndGet(item, to);
                newBasketItems.add(updatedItem);
            } else {
                newBasketItems.add(item);
            }
        }
        builder.withBasketItems(newBasketItems);
        return builder.build();
    }

    /** Returns a copy of the basket item with the given touched time. */
    public static BasketItem updateTouchedTime(final BasketItem item, final Long touchedTime) {
        // Only the touched time in the details changes; BasketValidationUtils.isNew treats a null
        // or Long.MIN_VALUE touched time as a new item.
        BasketItemImpl.Builder builder = BasketItemImpl.Builder();
        builder.from(item);
        builder.withDetails(BasketItemDetailsImpl.Builder().from(item.getDetails()).withTouchedTime(touchedTime).build());
        return builder.build();
    }
}
