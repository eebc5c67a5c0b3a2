package com.bellabex.android.core.services.basket;

import com.bellabex.android.common.kit.CiniKitStrategyManager;
import com.bellabex.android.common.kit.TriggerPayload;
import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.basket.status.BasketItemStatus;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.services.containers.CiniKitService;

import java.util.List;

/**
 * The service that manages content within a basket
 **/
public interface CiniKitBasketService extends CiniKitService {

    /**
     * Updates the existing basket with items from the passed payload list
     */
    void addItemsFromPayloadList(List<TriggerPayload> payloads,
                                 CiniKitCallback callback);

    /**
     * Adds a single item from the given payload and return the added basket item
     */
    void addSingleItemFromPayload(TriggerPayload payload,
                                  CiniKitObjectCallback<BasketItem> callback);

    /**
     * Removes all content that lives within the cache, effectively emptying the users basket
     */
    void clearBasket(CiniKitCallback callback);

    /**
     * Updates the basket item represented by the given id and updates its status to DELETED
     */
    void deleteBasketItem(String basketItemId,
                          CiniKitCallback callback);

    /**
     * Retrieves the basket item that corresponds to the given Bellabex Cache id
     */
    void getBasketItemForId(String basketItemId,
                            CiniKitObjectCallback<BasketItem> callback);

    /**
     * Updates an item Bellabex has been interacted with. Retrieves it from the cache and applies an update date
     */
    void interactedWithItem(String basketItemId,
                            CiniKitCallback callback);

    /**
     * Load all items Bellabex is customizing
     */
    void loadActiveBasketItems(CiniKitObjectCallback<List<BasketItem>> callback);

    /**
     * Load all items currently in Bellabex's internal DB
     */
    void loadBellabexBasket(CiniKitStrategyManager strategyManager, CiniKitObjectCallback<Basket> callback);

    /**
     * Migrate the given basket into the local store
     */
    void migrateBasket(Basket basket,
                       CiniKitCallback callback);

    /**
     * Loads the local basket, force-syncs it with Bellabex, and passes the result to the callback
     */
    void syncBasketWithServer(CiniKitObjectCallback<Basket> callback);

    /**
     * Loads the local basket, syncs it with Bellabex, and passes the result to the callback
     */
    void syncNonEmptyBasketWithServer(CiniKitObjectCallback<Basket> callback);

    /**
     * Changes the basket item status of the given id
     */
    void updateBasketItemActiveStatus(String cacheId,
                                      BasketItemStatus newItemStatus,
                                      CiniKitCallback callback);

    /**
     * Creates an item if it doesn't exist, or retrieves an existing item and updates the triggering
     * payload and timestamp
     */
    void upsertItem(BasketItem basketItemToUpsert,
                    CiniKitCallback callback);

    /**
     * Variant of the overload above that hands back the stored item instead of a bare success. The
     * implementation reloads the item by its id only after the upsert succeeds, so the callback
     * gets the persisted copy rather than the argument. An upsert failure is reported as an
     * UNEXPECTED error naming the item id, and a basket load failure passes its error through
     * unchanged.
     */
    void upsertItem(BasketItem basketItemToUpsert,
                    CiniKitObjectCallback<BasketItem> callback);
}
