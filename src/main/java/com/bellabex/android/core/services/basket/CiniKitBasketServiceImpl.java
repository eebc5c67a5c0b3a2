/*
 * Implements the basket service on top of the data provider, where almost every write first loads
 * the stored basket through loadBellabexBasket, which rejects a null basket or null contents and
 * passes the rest through mHelper.validateAndGet, and then hands that basket to
 * BasketServiceHelper to upsert or persist items. Payload-based adds start a forced server sync
 * afterwards whose result is only logged. Status and interaction changes instead look up a single
 * item with getBasketItemForId and let a dedicated callback class apply the change. Several
 * methods are synchronized on the instance, but the lock is held only until the method returns, so
 * any callback that runs later is outside it.
 */
package com.bellabex.android.core.services.basket;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bellabex.android.common.events.UpdatedAction;
import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.kit.CiniKitStrategyManager;
import com.bellabex.android.common.kit.CiniKitStrategyManagerImpl;
import com.bellabex.android.common.kit.TriggerPayload;
import com.bellabex.android.common.kit.query.ApiPostBasketRetrieval;
import com.bellabex.android.common.kit.query.CiniKitApiQueryInterface;
import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.model.basket.BasketImpl;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.basket.status.BasketItemStatus;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.CiniKitDataProvider;
import com.bellabex.android.core.services.basket.internal.callbacks.BasketActiveItemsCallback;
import com.bellabex.android.core.services.basket.internal.callbacks.BasketObjectCallbackToCallback;
import com.bellabex.android.core.services.basket.internal.callbacks.UpdateBasketItemStatusCallback;
import com.bellabex.android.core.services.basket.internal.callbacks.UpdateBasketItemTouchedCallback;
import com.bellabex.android.core.services.basket.internal.utils.BasketServiceHelper;
import com.bellabex.android.core.services.basket.internal.utils.BasketUtils;
import com.bellabex.android.core.services.containers.CiniKitStateFullService;
import com.bellabex.android.core.utils.SdkLog;

import java.util.ArrayList;
import java.util.List;

public final class CiniKitBasketServiceImpl extends CiniKitStateFullService implements CiniKitBasketService {
    /**
     * Shares the data provider and application id given to the superclass, so the helper's reads
     * and writes target the same basket that this service loads.
     */
    private final BasketServiceHelper mHelper;

    public CiniKitBasketServiceImpl(Context context,
                                    CiniKitDataProvider dataProvider,
                                    String applicationId) {
        super(context, dataProvider, applicationId);
        mHelper = new BasketServiceHelper(dataProvider, applicationId);
    }

    /**
     * The caller's callback is passed to the upsert, so its outcome is what the caller sees; the
     * sync that follows has no effect on it.
     */
    @Override
    public synchronized void addItemsFromPayloadList(final List<TriggerPayload> payloads,
                                                     final CiniKitCallback masterCallback) {
        // An empty list reports success at once, without loading or syncing the basket.
        if (payloads.size() == 0) {
            SdkLog.d("Nothing to add to basket");
            masterCallback.onSuccess();
        } else {
            SdkLog.d("Adding " + payloads.size() + " basket items from payload: " + payloads);
            // The current basket is loaded with the offline strategy manager so that new items can
            // be merged against what is already stored.
            loadBellabexBasket(CiniKitStrategyManagerImpl.getOffline(), new CiniKitObjectCallback<Basket>() {
                @Override
                public void onFailure(BellabexError error) {
                    SdkLog.e("Failed to add content: Error retrieving basket");
                    masterCallback.onFailure();
                }

                @Override
                public void onSuccess(BellabexDeliverable<Basket> deliverable) {
                    Basket existingBasket = deliverable.getContent();
                    // Every payload becomes a basket item for this application id before the whole
                    // batch is upserted in a single helper call.
                    List<BasketItem> updatedItems = BasketUtils.makeBasketItemsFromPayloadList(getApplicationId(),
                            payloads);
                    SdkLog.d("Adding " + updatedItems.size() + " items to basket with existing size= "
                            + existingBasket.getBasketItems().size());
                    mHelper.upsert(updatedItems, existingBasket, masterCallback);
                    // The sync is started right after the upsert is started, not from the upsert's
                    // callback; its failure is ignored and its success only logs the item count.
                    syncBasketWithServer(new CiniKitObjectCallback<Basket>() {
                        @Override
                        public void onFailure(BellabexError error) {
                            // do nothing
                        }

                        @Override
                        public void onSuccess(BellabexDeliverable<Basket> deliverable) {

                            Log.i("deliverable", deliverable.getContent().getBasketItems().size() + "");
                        }
                    });
                }
            });
        }
    }

    @Override
    public synchronized void addSingleItemFromPayload(final TriggerPayload payload,
                                                      final CiniKitObjectCallback<BasketItem> masterCallback) {
        // A null payload fails with INVALID_REQUEST_PARAMETERS before any basket is loaded.
        if (payload == null) {
            masterCallback.onFailure(BellabexError.from("Invalid payload",
                    BellabexErrorKind.INVALID_REQUEST_PARAMETERS));
        } else {
            loadBellabexBasket(CiniKitStrategyManagerImpl.getOffline(), new CiniKitObjectCallback<Basket>() {

                @Override
                public void onFailure(BellabexError error) {
                    SdkLog.e("Failed to add content: Error retrieving basket");
                    // The loader's original error is not forwarded; the caller always gets
                    // NO_CONTENT_RETURNED with a fixed message.
                    masterCallback.onFailure(BellabexError
                            .from("Failed to add content: Error retrieving basket",
                                    BellabexErrorKind.NO_CONTENT_RETURNED));
                }

                @Override
                public void onSuccess(BellabexDeliverable<Basket> deliverable) {
                    final Basket existingBasket = deliverable.getContent();
                    final BasketItem item = BasketUtils.makeBasketItemFromPayload(getApplicationId(),
                            payload, 0);
                    SdkLog.d("Adding basket item with id= " + item.getId() + " to a basket with "
                            + existingBasket.getBasketItems().size() + " items");
                    mHelper.upsert(item, existingBasket, new CiniKitCallback() {

                        @Override
                        public void onFailure() {
                            SdkLog.w("Did not add item: " + item.getId());
                            // When the upsert fails but the loaded basket already holds items for
                            // the same content id, the first of them is returned as a LOCAL
                            // success. For example, if the basket has an item for content X and
                            // the upsert of a new item for X fails, the caller receives the stored
                            // X item rather than an error.
                            List<BasketItem> itemsForContent = BasketUtils.getItemsForContent(item.getContent().getId(), existingBasket.getBasketItems());
                            if (itemsForContent.isEmpty()) {
                                masterCallback.onFailure(BellabexError.from("Failed to add item from payload",
                                        BellabexErrorKind.REQUEST_FAILED));
                            } else if (itemsForContent.get(0) != null) {
                                masterCallback.onSuccess(BellabexDeliverable.from(itemsForContent.get(0),
                                        CiniKitLoaderStrategy.LOCAL));
                            } else {
                                masterCallback.onFailure(BellabexError.from("Failed to add item from payload",
                                        BellabexErrorKind.REQUEST_FAILED));
                            }
                        }

                        @Override
                        public void onSuccess() {
                            SdkLog.d("Created basket item successfully with id= "
                                    + item.getId());
                            // On success the item is read back from the data provider by id, so
                            // the caller receives the stored version rather than the object built
                            // from the payload; the sync runs independently of that read.
                            getBasketItemForId(item.getId(), masterCallback);
                            syncBasketWithServer(new CiniKitObjectCallback<Basket>() {
                                @Override
                                public void onFailure(BellabexError error) {
                                    // do nothing
                                }

                                @Override
                                public void onSuccess(BellabexDeliverable<Basket> deliverable) {

                                    Log.i("deliverable", deliverable.getContent().getBasketItems().size() + "");
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    @Override
    public void clearBasket(final CiniKitCallback masterCallback) {
        BasketImpl.Builder builder = BasketImpl.Builder();
        builder.withBasketItems(new ArrayList<BasketItem>());
        // An empty item list is persisted with UpdatedAction.CLEARED without loading the current
        // basket first, so the result does not depend on what was stored before.
        mHelper.persistItemsAndNotify(new ArrayList<BasketItem>(), UpdatedAction.CLEARED, masterCallback);
    }

    @Override
    public void deleteBasketItem(String basketClientId, final CiniKitCallback masterCallback) {
        // Deletion is done as a status change to DELETED through the same lookup-and-update path
        // used for any status.
        updateBasketItemActiveStatus(basketClientId, BasketItemStatus.DELETED, masterCallback);
    }

    @Override
    public void getBasketItemForId(String basketItemId, final CiniKitObjectCallback<BasketItem> masterCallback) {
        // TextUtils.isEmpty is true for both null and "", so either one fails with
        // INVALID_REQUEST_PARAMETERS and the data provider is not queried.
        if (TextUtils.isEmpty(basketItemId)) {
            masterCallback.onFailure(BellabexError.from("Null basket item id requested",
                    BellabexErrorKind.INVALID_REQUEST_PARAMETERS));
        } else {
            getDataProvider().loadBasketItemForId(basketItemId, masterCallback);
        }
    }

    @Override
    public synchronized void interactedWithItem(final String basketClientId, final CiniKitCallback masterCallback) {
        SdkLog.d("Client interacted with item: " + basketClientId);
        // The item is fetched by id and UpdateBasketItemTouchedCallback receives it and reports to
        // the caller's callback; an empty id fails at the lookup.
        getBasketItemForId(basketClientId, new UpdateBasketItemTouchedCallback(masterCallback));
    }

    @Override
    public void loadActiveBasketItems(final CiniKitObjectCallback<List<BasketItem>> masterCallback) {
        // The whole basket is loaded with the offline strategy and handed to
        // BasketActiveItemsCallback, which reports the resulting list to the caller.
        getDataProvider().loadBasket(getApplicationId(), CiniKitStrategyManagerImpl.getOffline(),
                new BasketActiveItemsCallback(masterCallback));
    }

    @Override
    public void loadBellabexBasket(CiniKitStrategyManager strategyManager, final CiniKitObjectCallback<Basket> masterCallback) {
        // Shared read path for the other methods: a load error reaches the caller unchanged, while
        // a loaded basket is checked before it is returned.
        getDataProvider().loadBasket(getApplicationId(), strategyManager, new CiniKitObjectCallback<Basket>() {
            @Override
            public void onFailure(BellabexError error) {
                masterCallback.onFailure(error);
            }

            @Override
            public void onSuccess(BellabexDeliverable<Basket> deliverable) {
                // A null basket or null contents becomes NO_CONTENT_RETURNED, so callers reaching
                // onSuccess can read getBasketItems() from the delivered basket without a null
                // check on the basket.
                if (BasketUtils.isBasketNullOrContentsAreNull(deliverable.getContent())) {
                    masterCallback.onFailure(BellabexError.from("Null list of updated basket items", BellabexErrorKind.NO_CONTENT_RETURNED));
                } else {
                    mHelper.validateAndGet(deliverable.getContent(), masterCallback);
                }
            }
        });
    }

    @Override
    public synchronized void migrateBasket(final Basket basket, final CiniKitCallback masterCallback) {
        // The ApiPostBasketRetrieval query for this application is passed together with the basket
        // to the persister; it is built even though the null branch does not use it.
        final CiniKitApiQueryInterface query = new ApiPostBasketRetrieval(getApplicationId());
        if (basket != null) {
            SdkLog.d("Migrating basked");
            getDataProvider().getDataPersister().persistResult(basket, query, masterCallback);
        } else {
            SdkLog.w("Null basket passed");
            // With no basket to migrate, the basket is loaded with the online strategy instead,
            // and BasketObjectCallbackToCallback turns that object result into the plain callback
            // the caller expects.
            loadBellabexBasket(CiniKitStrategyManagerImpl.getOnline(),
                    new BasketObjectCallbackToCallback(masterCallback));
        }
    }

    @Override
    public void syncNonEmptyBasketWithServer(final CiniKitObjectCallback<Basket> masterCallback) {
        // Same load step as syncBasketWithServer; the two differ only in which helper sync method
        // receives the loaded basket.
        loadBellabexBasket(CiniKitStrategyManagerImpl.getOffline(), new CiniKitObjectCallback<Basket>() {
            @Override
            public void onFailure(BellabexError error) {
                masterCallback.onFailure(error);
            }

            @Override
            public void onSuccess(BellabexDeliverable<Basket> deliverable) {
                mHelper.syncInternal(deliverable.getContent(), masterCallback);
            }
        });
    }

    @Override
    public void syncBasketWithServer(final CiniKitObjectCallback<Basket> masterCallback) {
        // Loads offline and calls forceSyncInternal; both payload-based add methods call this
        // after an upsert.
        loadBellabexBasket(CiniKitStrategyManagerImpl.getOffline(), new CiniKitObjectCallback<Basket>() {
            @Override
            public void onFailure(BellabexError error) {
                masterCallback.onFailure(error);
            }

            @Override
            public void onSuccess(BellabexDeliverable<Basket> deliverable) {
                mHelper.forceSyncInternal(deliverable.getContent(), masterCallback);
            }
        });
    }

    @Override
    public void updateBasketItemActiveStatus(String basketClientItemId, BasketItemStatus newItemStatus, final CiniKitCallback masterCallback) {
        // The item is fetched first, and UpdateBasketItemStatusCallback applies newItemStatus and
        // reports to the caller; an empty id fails in getBasketItemForId with
        // INVALID_REQUEST_PARAMETERS.
        getBasketItemForId(basketClientItemId, new UpdateBasketItemStatusCallback(masterCallback, newItemStatus));
    }

    @Override
    public void upsertItem(final BasketItem basketItemToUpsert, final CiniKitCallback masterCallback) {
        // The plain callback has no error argument, so the load error is dropped and only
        // onFailure() is signalled.
        loadBellabexBasket(CiniKitStrategyManagerImpl.getOffline(), new CiniKitObjectCallback<Basket>() {
            @Override
            public void onFailure(BellabexError error) {
                masterCallback.onFailure();
            }

            @Override
            public void onSuccess(BellabexDeliverable<Basket> deliverable) {
                mHelper.upsert(basketItemToUpsert, deliverable.getContent(), masterCallback);
            }
        });
    }

    @Override
    public void upsertItem(final BasketItem basketItemToUpsert, final CiniKitObjectCallback<BasketItem> masterCallback) {
        loadBellabexBasket(CiniKitStrategyManagerImpl.getOffline(), new CiniKitObjectCallback<Basket>() {
            @Override
            public void onFailure(BellabexError error) {
                masterCallback.onFailure(error);
            }

            @Override
            public void onSuccess(BellabexDeliverable<Basket> deliverable) {
                mHelper.upsert(basketItemToUpsert, deliverable.getContent(), new CiniKitCallback() {
                    @Override
                    public void onFailure() {
                        // A failed upsert is reported as UNEXPECTED with the item id in the
                        // message, since the helper's plain callback gives no detail.
                        masterCallback.onFailure(BellabexError.from("Error upserting item " + basketItemToUpsert.getId(), BellabexErrorKind.UNEXPECTED));
                    }

                    @Override
                    public void onSuccess() {
                        // After a successful upsert the item is re-read by id, so the caller gets
                        // the stored version; that read can still fail, for example on an empty
                        // id.
                        getBasketItemForId(basketItemToUpsert.getId(), masterCallback);
                    }
                });
            }
        });
    }
}
