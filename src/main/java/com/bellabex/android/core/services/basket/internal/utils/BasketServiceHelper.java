/*
 * Coordinates basket work between in-memory Basket values, the data persister and the remote sync
 * call of CiniKitDataProvider. Every public method is synchronized on the helper, so calls on one
 * instance start one at a time, though the persister and sync callbacks they hand on may complete
 * later. Upserts merge items into a copied basket through BasketUtils.processSingleItem and
 * persist only the items that changed, wrapping the caller's callback in
 * BasketPersistAndNotifyCallback with an UpdatedAction. Syncing first marks the basket as syncing
 * through BasketDataManager, then builds a payload and hands a BasketSyncCallback to the provider;
 * forced sync skips both the empty check and the marking step.
 */
package com.bellabex.android.core.services.basket.internal.utils;

import com.bellabex.android.common.events.UpdatedAction;
import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.kit.query.ApiPostBasketRetrieval;
import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.model.basket.BasketImpl;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.basket.payload.BasketPayload;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.parsers.CiniKitGson;
import com.bellabex.android.core.internal.providers.CiniKitDataProvider;
import com.bellabex.android.core.services.basket.internal.callbacks.BasketPersistAndNotifyCallback;
import com.bellabex.android.core.services.basket.internal.callbacks.BasketSyncCallback;
import com.bellabex.android.core.utils.SdkLog;

import java.util.ArrayList;
import java.util.List;

public class BasketServiceHelper {

    /**
     * Supplies both the data persister and the basket sync call used by the methods below.
     */
    private final CiniKitDataProvider mProvider;
    /**
     * Used to build sync payloads and the ApiPostBasketRetrieval transformer for persisting.
     */
    private final String mApplicationId;

    public BasketServiceHelper(final CiniKitDataProvider dataProvider, final String applicationId) {
        mProvider = dataProvider;
        mApplicationId = applicationId;
    }

    /**
     * Removes every stored Basket through the persister; no callback is taken, so the caller is
     * not told when deletion ends.
     */
    public synchronized void clearData () {
        mProvider.getDataPersister().deleteAll(Basket.class);
    }

    /**
     * Deletion is by item id only; the master callback goes straight to the persister, so success
     * or failure is whatever the persister reports.
     */
    public synchronized void deleteItems(final List<BasketItem> items, final CiniKitCallback masterCallback) {
        final List<String> ids = new ArrayList<>();
        for (final BasketItem item: items) {
            ids.add(item.getId());
        }
        mProvider.getDataPersister().deleteItems(ids, BasketItem.class, masterCallback);
    }

    public synchronized void persistItemsAndNotify(final List<BasketItem> items,
                                                   final UpdatedAction action,
                                                   final CiniKitCallback masterCallback)
    {
        // The persist step runs when there are items, or when the action is CLEARED even with an
        // empty list, so a cleared basket still reaches listeners; any other case fails the
        // callback at once.
        if (items!= null && !items.isEmpty() || action.equals(UpdatedAction.CLEARED)) {
            SdkLog.d("BasketHelper: Persisting basket items: " + items.size());
            final ApiPostBasketRetrieval transformer = new ApiPostBasketRetrieval(mApplicationId);
            // The wrapping callback carries the action, so whoever is notified after the persist
            // learns what kind of change happened.
            final BasketPersistAndNotifyCallback callback = new BasketPersistAndNotifyCallback(action, masterCallback);
            mProvider.getDataPersister().persistResult(items, transformer, callback);
        } else {
            SdkLog.w("No basket items to persist");
            masterCallback.onFailure();
        }
    }

    public synchronized void syncInternal(final Basket basket, final CiniKitObjectCallback<Basket> masterCallback) {
        // An empty basket is not sent; the caller still gets onSuccess with the same basket,
        // tagged with loader strategy OTHER.
        if (basket.getBasketItems().isEmpty()) {
            SdkLog.w("Attempted to sync empty basket");
            masterCallback.onSuccess(BellabexDeliverable.from(basket, CiniKitLoaderStrategy.OTHER));
        } else {
            SdkLog.d("Will sync basket with " + basket.getBasketItems().size() + " items");
            // The same manager is later given to BasketSyncCallback, so the sync response is
            // handled against the basket that was marked.
            final BasketDataManager manager = new BasketDataManager(basket, this);

            // The payload is built and posted only after marking succeeds; a marking failure is
            // reported as a local storage error and nothing is sent.
            manager.markBasketAsSyncing(new CiniKitCallback() {
                @Override
                public void onFailure() {
                    masterCallback.onFailure(BellabexError.from("Error marking basket as syncing", BellabexErrorKind.ERROR_ACCESSING_LOCAL_STORAGE));
                }

                @Override
                public void onSuccess() {
                    final BasketPayload payload = manager.getBasketPayload(mApplicationId);
                    SdkLog.d("Posting payload with " + payload.getItems().size() + " items");
                    // Serialises the whole payload with CiniKitGson only for the debug log.
                    SdkLog.d("Posting payload: " + CiniKitGson.get().toJson(payload));

                    mProvider.syncBasket(payload, new BasketSyncCallback(manager, masterCallback));
                }
            });
        }
    }

    /**
     * Unlike syncInternal, this sends even an empty basket and does not mark it as syncing first.
     */
    public synchronized void forceSyncInternal(final Basket basket, final CiniKitObjectCallback<Basket> masterCallback) {
        final BasketDataManager manager = new BasketDataManager(basket, this);
        mProvider.syncBasket(manager.getBasketPayload(mApplicationId), new BasketSyncCallback(manager, masterCallback));
    }

    /**
     * A null item or null basket fails the callback without touching storage; otherwise the item
     * is wrapped in a one-element list for the list overload.
     */
    public synchronized void upsert(final BasketItem newItem, final Basket basket, final CiniKitCallback masterCallback) {
        if (newItem == null) {
            SdkLog.w("Updater - Tried to upsert null basket item");
            masterCallback.onFailure();
        } else  if (basket == null) {
            SdkLog.w ("/updater - Tried to upsert into null basket");
            masterCallback.onFailure();
        } else {
            final List<BasketItem> newItems = new ArrayList<>();
            newItems.add(newItem);
            upsert(newItems, basket, masterCallback);
        }
    }

    public synchronized void upsert (final List<BasketItem> newItems, final Basket basket, final CiniKitCallback masterCallback) {
        // Checks run in order: a null basket or null item list first, then a null or empty list of
        // new items; each failure calls onFailure and persists nothing.
        if (BasketUtils.isBasketNullOrContentsAreNull(basket)) {
            SdkLog.w ("Updater - Null basket or null contents");
            masterCallback.onFailure();
        } else if (newItems == null || newItems.size() == 0) {
            SdkLog.w ("Updater - 0 items to update - failing");
            masterCallback.onFailure();
        } else {

            SdkLog.d("Updater - Received items to modify: " + newItems.size());
            SdkLog.d("Updater - Existing basket contains: " + basket.getBasketItems().size());

            // only the items that were actually added or modified get persisted
            final List<BasketItem> modifiedItems = new ArrayList<>();

            // Items are applied one by one to this working copy, so a later item in newItems sees
            // the result of earlier ones; for example, a second item with the same client id
            // updates what the first added.
            Basket updatedBasket = BasketImpl.Builder().from(basket).build();

            for (final BasketItem newItem : newItems) {

                SdkLog.d("Updater - Processing item with id= " + newItem.getId());
                final Basket modifiedBasket = BasketUtils.processSingleItem(newItem, updatedBasket);

                // An item counts as changed only if its id is found in the returned basket;
                // otherwise the working copy stays as it was and the item is skipped with an error
                // log.
                if (modifiedBasket != null) {
                    final BasketItem modifiedItem = BasketUtils.getBasketItemForId(modifiedBasket, newItem.getId());
                    if (modifiedItem != null) {
                        modifiedItems.add(modifiedItem);
                        SdkLog.d("Updater - Added / modified item " + newItem.getId());
                        updatedBasket = modifiedBasket;
                    } else {
                        SdkLog.e("Updater - Failed to add item to basket for id " + newItem.getId());
                    }
                }
            }
            SdkLog.d("Updater - Final basket contains: "+updatedBasket.getBasketItems().size() + " and has been modified= " + !modifiedItems.isEmpty());
            if (!modifiedItems.isEmpty()) {
                SdkLog.d("Updater - Modified items= " + modifiedItems.size());
                // Only the changed items are persisted, not the whole basket, always reported as
                // ITEMS_ADDED and with no transformer; an empty modifiedItems list makes the
                // caller get onFailure instead.
                mProvider.getDataPersister().persistResult(modifiedItems, null, new BasketPersistAndNotifyCallback(UpdatedAction.ITEMS_ADDED, masterCallback));
            } else {
                SdkLog.d("Updater - Basket has not been modified - will not persist");
                masterCallback.onFailure();
            }
        }
    }

    /** Validates the basket and delivers the validated copy to the callback. */
    public synchronized void validateAndGet(final Basket basket, final CiniKitObjectCallback<Basket> objectCallback) {

        // Runs synchronously and always reports success; the deliverable is tagged with loader
        // strategy OTHER.
        final Basket validatedBasket = BasketValidationUtils.validateBasket(basket);
        BellabexDeliverable<Basket> deliverable = BellabexDeliverable.from(validatedBasket, CiniKitLoaderStrategy.OTHER);
        objectCallback.onSuccess(deliverable);
    }
}
