/*
 * Runs competition entry for one basket item as a chain of asynchronous steps, each started from
 * the previous step's success callback. processCompetition syncs the basket, getItemAndValidate
 * loads and checks the item, validateAndLockItem stores a locked copy, enterCompetition calls the
 * data provider, and the item is then stored as consumed. Each path through the chain ends in one
 * call to the master callback. Every item write goes through CiniKitBasketService.upsertItem.
 */
package com.bellabex.android.core.services.basket.internal.competition;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.kit.query.CiniKitApiQueryInterface;
import com.bellabex.android.common.model.ApiStatusCode;
import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.model.StatusImpl;
import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.CiniKitDataProvider;
import com.bellabex.android.core.internal.providers.utils.StatelessQueryFactory;
import com.bellabex.android.core.services.basket.CiniKitBasketService;
import com.bellabex.android.core.utils.SdkLog;

public class CompetitionStateManagerImpl implements CompetitionStateManager {

    private final CiniKitDataProvider mDataProvider;
    /**
     * Created here and used only to build the entry query from ids.
     */
    private final StatelessQueryFactory mQueryFactory;
    private final String mApplicationId;
    private final CiniKitBasketService mBasketService;

    public CompetitionStateManagerImpl(String appId, CiniKitBasketService basketService, CiniKitDataProvider dataProvider) {
        mDataProvider = dataProvider;
        mBasketService = basketService;
        mApplicationId = appId;
        mQueryFactory = new StatelessQueryFactory();
    }

    /**
     * Sends the entry for an item that is already stored as locked. On success the item is
     * unlocked and consumed. On failure it is marked consumed and still locked, and the provider's
     * error is reported only after that write completes.
     */
    private void enterCompetition(
            final BasketItem lockedItem,
            final CiniKitApiQueryInterface entry,
            final CiniKitObjectCallback<Status> masterCallback) {

        mDataProvider.enterCompetition(entry, new CiniKitObjectCallback<Status>() {
            @Override
            public void onFailure(BellabexError error) {
                SdkLog.d("CompetitionsState: Failed to enter competition with error= " + error);
                // lockedItem still has its lock flag set, so this write changes only the consumed
                // flag.
                BasketItem itemToConsume = CompetitionUtils.markBasketItemAsConsumed(lockedItem, true);
                mBasketService.upsertItem(itemToConsume, new ConsumeItemErrorCallback(lockedItem, error, masterCallback));
            }

            @Override
            public void onSuccess(BellabexDeliverable<Status> deliverable) {
                SdkLog.d("CompetitionsState: Successfully entered competition for item= " + lockedItem.getId());
                unlockAndConsumeItem(lockedItem, deliverable, masterCallback);
            }
        });
    }

    /**
     * The query combines the app id, the item's internal campaign id, its content id and its own
     * id with the email address.
     */
    private CiniKitApiQueryInterface getCompetitionEntry(BasketItem item, String emailAddress) {
        SdkLog.d("Competition: Entering with email= " + emailAddress + " and item= " + item);
        return mQueryFactory.getApiGetCompetitionEntry(mApplicationId, item.getInternalCampaignId(),
                item.getContent().getId(), item.getId(), emailAddress);
    }

    /**
     * Fetches the item by id from the freshly synced basket. A missing item ends the run with the
     * service's own error. An item rejected by canItemEnterCompetition ends it with
     * ITEM_CANNOT_ENTER_COMPETITION.
     */
    private void getItemAndValidate(final String basketItemClientId,
                                            final String emailAddress,
                                            final CiniKitObjectCallback<Status> masterCallback) {
        SdkLog.d("CompetitionsState: Looking for basket item with id " + basketItemClientId);
        mBasketService.getBasketItemForId(basketItemClientId, new CiniKitObjectCallback<BasketItem>() {
            @Override
            public void onFailure(BellabexError error) {
                SdkLog.d("CompetitionsState: Basket does not contain item " + basketItemClientId + " after sync.");
                masterCallback.onFailure(error);
            }

            @Override
            public void onSuccess(BellabexDeliverable<BasketItem> deliverable) {
                BasketItem existingItem = deliverable.getContent();
                SdkLog.d("CompetitionsState: Validating item with sync state= " + existingItem.getSyncStatus());
                if (!CompetitionUtils.canItemEnterCompetition(existingItem)) {
                    masterCallback.onFailure(BellabexError.from("Basket Item cannot enter competition", BellabexErrorKind.ITEM_CANNOT_ENTER_COMPETITION));
                } else {
                    SdkLog.d("CompetitionsState: Item is valid, will attempt to enter competition");
                    // The query is built once here, before locking, and is carried unchanged
                    // through the later steps.
                    CiniKitApiQueryInterface entry = getCompetitionEntry(existingItem, emailAddress);
                    validateAndLockItem(existingItem, entry, masterCallback);
                }
            }
        });
    }

    @Override
    public void processCompetition(final String basketItemClientId, final String emailAddress, final CiniKitObjectCallback<Status> masterCallback) {
        SdkLog.d("CompetitionsState: Initialising Competition Entry");
        // The sync must finish before the item lookup, so the lookup sees the state after syncing.
        // The synced basket is used only for logging, and the item is fetched again by id.
        mBasketService.syncNonEmptyBasketWithServer(new CiniKitObjectCallback<Basket>() {
            @Override
            public void onFailure(BellabexError error) {
                masterCallback.onFailure(error);
            }

            @Override
            public void onSuccess(BellabexDeliverable<Basket> deliverable) {
                Basket basket = deliverable.getContent();
                SdkLog.d("CompetitionsState: Received Synced Basket with " + basket.getBasketItems().size() + " items");
                getItemAndValidate(basketItemClientId, emailAddress, masterCallback);
            }
        });
    }

    /**
     * Clears the lock and sets the consumed flag in two builder passes, the second starting from
     * the first's result so that both flags survive. The item is then stored, and
     * CompetitionCallback passes on the provider's Status only after that write succeeds.
     */
    private void unlockAndConsumeItem(BasketItem lockedItem, BellabexDeliverable<Status> deliverable, CiniKitObjectCallback<Status> masterCallback) {
        BasketItem itemToConsume = CompetitionUtils.markBasketItemAsLocked(lockedItem, false);
        itemToConsume = CompetitionUtils.markBasketItemAsConsumed(itemToConsume, true);
        SdkLog.d("CompetitionsState: Consuming item " + itemToConsume.getId() + " with consumed flag " + itemToConsume.getDetails().isConsumed());
        mBasketService.upsertItem(itemToConsume, new CompetitionCallback(deliverable, masterCallback));
    }

    /**
     * Stores a locked copy before any network call. An item whose details already say consumed
     * short-circuits with a SUCCESS status tagged LOCAL, so no new entry is sent. A failed lock
     * write ends the run as a local storage error, and the competition is not entered.
     */
    private void validateAndLockItem(BasketItem item, final CiniKitApiQueryInterface entry, final CiniKitObjectCallback<Status> masterCallback) {
        SdkLog.d("CompetitionsState: Locking item " + item.getId());

        if (item.getDetails().isConsumed()) {
            Status status = new StatusImpl("Item already consumed", ApiStatusCode.SUCCESS);
            masterCallback.onSuccess(BellabexDeliverable.from(status, CiniKitLoaderStrategy.LOCAL));
        } else {
            final BasketItem lockedItem = CompetitionUtils.markBasketItemAsLocked(item, true);
            SdkLog.d("CompetitionsState: Locked item with id= " + lockedItem.getId());
            mBasketService.upsertItem(lockedItem, new CiniKitCallback() {
                @Override
                public void onFailure() {
                    masterCallback.onFailure(BellabexError.from("CompetitionsState: Failed to lock item", BellabexErrorKind.ERROR_ACCESSING_LOCAL_STORAGE));
                }

                @Override
                public void onSuccess() {
                    SdkLog.d("CompetitionsState: Successfully locked item with id= " + lockedItem.getId());
                    // Entry is attempted only after the lock has been stored.
                    enterCompetition(lockedItem, entry, masterCallback);
                }
            });
        }
    }

    /**
     * Final step of a successful entry. It holds the provider's Status until the consumed item is
     * stored, then passes it on unchanged. If that store fails, the caller gets a local storage
     * error instead, even though the entry succeeded.
     */
    private static class CompetitionCallback implements CiniKitCallback {

        private final BellabexDeliverable<Status> deliverable;
        private final CiniKitObjectCallback<Status> masterCallback;

        public CompetitionCallback(BellabexDeliverable<Status> deliverable, CiniKitObjectCallback<Status> callback) {
            this.deliverable = deliverable;
            masterCallback = callback;
        }

        @Override
        public void onFailure() {
            masterCallback.onFailure(BellabexError.from("Failed to consume item", BellabexErrorKind.ERROR_ACCESSING_LOCAL_STORAGE));
        }

        @Override
        public void onSuccess() {
            masterCallback.onSuccess(deliverable);
        }
    }

    /**
     * Final step of a failed entry. It keeps the provider's error so it can be reported once the
     * consumed item has been written.
     */
    private static class ConsumeItemErrorCallback implements CiniKitCallback {

        private final BasketItem lockedItem;
        private final BellabexError error;
        private final CiniKitObjectCallback<Status> masterCallback;

        public ConsumeItemErrorCallback(BasketItem lockedItem, BellabexError error, CiniKitObjectCallback<Status> callback) {
            this.lockedItem = lockedItem;
            this.error = error;
            this.masterCallback = callback;
        }

        @Override
        public void onFailure() {
            // A failed write here is reported to the master callback as a local storage error.
            masterCallback.onFailure(BellabexError.from("Failed to upsert item to database with id= " + lockedItem.getId(), BellabexErrorKind.ERROR_ACCESSING_LOCAL_STORAGE));
        }

        @Override
        public void onSuccess() {
            // A successful write still ends in failure, because the competition entry itself
            // failed.
            masterCallback.onFailure(error);
        }
    }
}
