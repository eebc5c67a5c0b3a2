/*
 * Holds the in-memory basket and moves its items through the sync cycle. markBasketAsSyncing tags
 * items SYNCING before an upload built by getBasketPayload, and processServerResponse merges the
 * server's answer, tags items SYNCED and hands them to BasketServiceHelper for persistence and
 * notification. The basket field is reassigned with the Basket that BasketUtils returns on each
 * change, and every method that reassigns it is synchronized on this instance. Results reach the
 * caller only through the CiniKitCallback passed in, either directly or once the helper finishes.
 */
package com.bellabex.android.core.services.basket.internal.utils;

import com.bellabex.android.common.events.UpdatedAction;
import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.model.basket.BasketImpl;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.basket.payload.BasketPayload;
import com.bellabex.android.common.model.basket.status.BasketItemStatus;
import com.bellabex.android.common.model.basket.status.BasketSyncStatus;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.utils.SdkLog;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"UnusedDeclaration", "unused"})
public class BasketDataManager {

  private final BasketServiceHelper mHelper;
  // Not final: each sync step reassigns it under this instance's lock.
  private Basket mBasket;


  public BasketDataManager(final Basket basket, final BasketServiceHelper helper) {
    this.mBasket = basket;
    this.mHelper = helper;
  }

  public Basket getBasket() {
    return this.mBasket;
  }

  public BasketPayload getBasketPayload(final String applicationId) {
    final BasketImpl.Builder builder = BasketImpl.Builder().from(mBasket);
    builder.withBasketItems(this.getSyncableItems());
    return BasketFactory.makeBasketPayload(builder.build(), applicationId);
  }

  // Returns every item of the basket, so the upload payload carries the whole basket.
  private List<BasketItem> getSyncableItems() {
    return this.mBasket.getBasketItems();
  }

  public synchronized void markBasketAsSyncing(final CiniKitCallback callback) {
    // Two passes move both NOT_SYNCED and SYNCED items to SYNCING, so the whole basket is treated
    // as in flight.
    this.mBasket = BasketUtils.updateSyncFromTo(this.mBasket, BasketSyncStatus.NOT_SYNCED, BasketSyncStatus.SYNCING);
    this.mBasket = BasketUtils.updateSyncFromTo(this.mBasket, BasketSyncStatus.SYNCED, BasketSyncStatus.SYNCING);
    this.mHelper.persistItemsAndNotify(this.mBasket.getBasketItems(), UpdatedAction.SYNCING, callback);
  }

  private synchronized void markSyncingAsSynced(final CiniKitCallback callback) {
    this.mBasket = BasketUtils.updateSyncFromTo(this.mBasket, BasketSyncStatus.SYNCING, BasketSyncStatus.SYNCED);
    this.mHelper.persistItemsAndNotify(mBasket.getBasketItems(), UpdatedAction.SYNCED, callback);
  }


  // A null basket or null contents fails the callback with no changes; an empty item list only
  // promotes SYNCING items to SYNCED; any other response is merged and persisted.
  public synchronized void processServerResponse(final Basket response, final CiniKitCallback callback) {
    if (BasketUtils.isBasketNullOrContentsAreNull(response)) {
      SdkLog.w("BasketFromServer: Received null basket from server - response will not be processed");
      callback.onFailure();
    } else if (response.getBasketItems().isEmpty()) {
      SdkLog.d("BasketFromServer: Received empty basket list - marking syncing items to synced");
      this.markSyncingAsSynced(callback);
    } else {
      // The server's sync timestamp is stored only for a non-empty response, so an empty answer
      // leaves the previous value in place.
      BellabexSdk.getPreferenceManager().writeBasketSyncTimeStamp(response
          .getSyncDetails()
          .getSynchTimeStamp());

      final List<BasketItem> modifiedItems = new ArrayList<BasketItem>();
      final List<BasketItem> deletedItems = new ArrayList<BasketItem>();

      for (BasketItem serverItem : response.getBasketItems()) {

        BasketItem modItem;
        SdkLog.d("BasketFromServer: Received item from server with active status: " + serverItem.getDetails().getStatus() + " and serial id "
            + serverItem.getServerId() + " and touched time " + serverItem.getDetails().getTouchedTime());

        // Items the server marks DELETED skip the merge and are collected for deletion, stamped
        // SYNCED.
        if (serverItem.getDetails().getStatusEnum() == BasketItemStatus.DELETED) {
          final BasketItem deletedItem = BasketFactory.updateSyncStatusAndGet(serverItem,
              BasketSyncStatus.SYNCED);
          deletedItems.add(deletedItem);
        } else {
            /* Normal flow */
          final BasketItem existingItem = BasketUtils.getBasketItemForId(mBasket, serverItem.getId());

          BasketItem validatedItem;
          if (null != existingItem) {
            SdkLog.d("BasketFromServer: Item exists on client side with id= " + existingItem.getId() + " and status "
                + existingItem.getDetails().getStatusEnum() + " and touched time= " + existingItem.getDetails().getTouchedTime());

            // The server copy is merged into the local one, and then the local touched time is
            // written back so that it survives the merge before validation.
            modItem = BasketUtils.updateBasketItem(existingItem, serverItem);
            modItem = BasketUtils.updateTouchedTime(modItem, existingItem.getDetails().getTouchedTime());
            validatedItem = BasketValidationUtils.validateItem(modItem);

            SdkLog.d("BasketFromServer: Final validated item touched time= " + validatedItem.getDetails().getTouchedTime() + " and status= "
                + validatedItem.getDetails().getStatusEnum());
          } else {
            SdkLog.d("BasketFromServer: Item does not exist on client side - will be added");
            validatedItem = BasketValidationUtils.validateItem(serverItem);
          }

          SdkLog.d("BasketFromServer: Validated item has status= " + validatedItem.getDetails().getStatusEnum());
          modItem = BasketFactory.updateSyncStatusAndGet(validatedItem, BasketSyncStatus.SYNCED);
          SdkLog.d("BasketFromServer: Final modified item has status= " + validatedItem.getDetails().getStatusEnum());
          modifiedItems.add(modItem);
        }
      }
      // Runs after the merge loop: local SYNCING items become SYNCED, and the next loop adds the
      // local items the response did not mention. Example: local A and B with response A' and new
      // C gives modifiedItems holding merged A', then C, then B.
      this.mBasket = BasketUtils.updateSyncFromTo(this.mBasket, BasketSyncStatus.SYNCING, BasketSyncStatus.SYNCED);
      for (BasketItem item : this.mBasket.getBasketItems()) {
        if (null == BasketUtils.getBasketItemForId(response, item.getId())) {
          modifiedItems.add(item);
        }
      }
      // Deletion is attempted first, and the modified items are persisted whether it succeeds or
      // fails, so a failed delete never stops the sync result from reaching the callback.
      if (deletedItems.isEmpty()) {
        this.mHelper.persistItemsAndNotify(modifiedItems, UpdatedAction.SYNCED, callback);
      } else {
        this.mHelper.deleteItems(deletedItems, new CiniKitCallback() {

          @Override
          public void onFailure() {
            SdkLog.w("BasketFromServer: Failed to delete items");
            BasketDataManager.this.mHelper.persistItemsAndNotify(modifiedItems, UpdatedAction.SYNCED, callback);
          }

          @Override
          public void onSuccess() {
            BasketDataManager.this.mHelper.persistItemsAndNotify(modifiedItems, UpdatedAction.SYNCED, callback);
          }
        });
      }
    }
  }
}
