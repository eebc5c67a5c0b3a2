package com.bellabex.android.core.services.basket.internal.utils;

import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.model.basket.BasketImpl;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.basket.BasketItemDetailsImpl;
import com.bellabex.android.common.model.basket.BasketItemImpl;
import com.bellabex.android.common.model.basket.status.BasketItemStatus;
import com.bellabex.android.common.model.basket.status.BasketSyncStatus;
import com.bellabex.android.core.utils.SdkLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BasketLogic {

  private BasketLogic() {
  }

  public static synchronized boolean areItemsEqual(BasketItem o1, BasketItem o2) {
    return o1.getDetails().getClientId().equals(o2.getDetails().getClientId());
  }

  public static Basket removeItemAndGet(Basket basket, String id) {
    return removeItemAndGet(basket, BasketUtils.getBasketItemForId(basket, id));
  }

  private synchronized static Basket removeItemAndGet(Basket basket, BasketItem itemToDelete) {
    if (BasketUtils.isBasketNullOrContentsAreNull(basket)) {
      SdkLog.e("Null basket");
      basket = null;
    } else if (itemToDelete == null) {
      SdkLog.w("Attempting to delete null item - aborting");
    } else if (!BasketUtils.doesBasketContainItem(basket, itemToDelete)) {
      SdkLog.w("Basket does not contain item " + itemToDelete);
    } else {
      List<BasketItem> retainedItems = new ArrayList<BasketItem>();
      for (BasketItem item : basket.getBasketItems()) {
        if (!areItemsEqual(item, itemToDelete)) {
          retainedItems.add(item);
        }
      }
      basket = BasketImpl.Builder().from(basket).withBasketItems(retainedItems).build();
    }
    return basket;
  }


  public static synchronized Basket updateBasketItemActiveStatusAndGet(Basket basket, BasketItem item, BasketItemStatus status) {

    if (basket == null) {
      basket = null;
    } else if (basket.getBasketItems() != null && !basket.getBasketItems().isEmpty()) {
      BasketItem updatedStatusItem = BasketFactory.updateItemStatusAndGet(item, status);
      basket = upsertItemAndGet(basket, updatedStatusItem, BasketSyncStatus.NOT_SYNCED);
    }
    return basket;
  }


  public static synchronized Basket updateBasketItemActiveStatusAndGet(Basket basket, String basketItemId, BasketItemStatus status) {
    return updateBasketItemActiveStatusAndGet(basket,
        BasketUtils.getBasketItemForId(basket, basketItemId),
        status);
  }

  public static synchronized BasketItem updateTouchedTimeAndGet(BasketItem item) {
    SdkLog.d("Item to Update with client ID: " + item.getDetails().getClientId());
    BasketItemImpl.Builder builder = BasketItemImpl.Builder();
    builder.from(item);
    BasketItemDetailsImpl.Builder detailsBuilder = BasketItemDetailsImpl.Builder();
    detailsBuilder.from(item.getDetails());
    detailsBuilder.withIsVStatus(true);
    detailsBuilder.withTouchedTime(System.currentTimeMillis());
    builder.withDetails(detailsBuilder.build());
    builder.withSyncStatus(BasketSyncStatus.NOT_SYNCED);
    SdkLog.d("Updated item has client ID: " + builder.build().getDetails().getClientId());
    return BasketValidationUtils.validateItem(builder.build());
  }

  /**
   * Inserts an item into the basket. If the item is new to the basket it gets added. In case
   * the item already exists the older item gets replaced by the new one.
   * <p/>
   * The client id of the item details is used as the unique key for each record.
   *
   * @param basket     the basket to insert the item to
   * @param item       the basket item to insert
   * @param syncStatus the sync status to set on the item, or null to keep the item's own
   * @return a modified copy of the input basket, or null if the basket was null
   */
  public static synchronized Basket upsertItemAndGet(Basket basket, BasketItem item, BasketSyncStatus syncStatus) {
    return upsertItemAndGetInternal(basket, item, syncStatus);
  }

  private synchronized static Basket upsertItemAndGetInternal(Basket basket, BasketItem item, BasketSyncStatus syncStatus) {
    if (basket == null) {
      SdkLog.w("Null basket, aborting");
      basket = null;
    } else {
      Map<String, BasketItem> itemMap = BasketUtils.getBasketItemListAsMap(basket.getBasketItems());

      if (syncStatus != null) {
        final BasketItem updatedItem = BasketFactory.updateSyncStatusAndGet(item, syncStatus);
        itemMap.put(updatedItem.getDetails().getClientId(), updatedItem);
      } else {
        itemMap.put(item.getDetails().getClientId(), item);
      }
      basket = BasketImpl.Builder().from(basket).withBasketItems(new ArrayList<BasketItem>(itemMap.values())).build();
    }
    return basket;
  }
}
