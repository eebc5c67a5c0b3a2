/*
 * Sets a new status on a basket item once it has been loaded, then writes the item back. The
 * loaded item receives the stored itemStatus, is marked NOT_SYNCED, and is upserted through the
 * basket service fetched from BellabexSdk. The upsert's result goes straight to the master
 * callback, while a load failure is reported without its error.
 */
package com.bellabex.android.core.services.basket.internal.callbacks;

import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.basket.status.BasketItemStatus;
import com.bellabex.android.common.model.basket.status.BasketSyncStatus;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.services.basket.CiniKitBasketService;
import com.bellabex.android.core.services.basket.internal.utils.BasketFactory;
import com.bellabex.android.core.services.containers.Service;

public final class UpdateBasketItemStatusCallback implements CiniKitObjectCallback<BasketItem> {

    private final CiniKitCallback masterCallback;
    private final BasketItemStatus itemStatus;

    public UpdateBasketItemStatusCallback(CiniKitCallback callback, BasketItemStatus itemStatus) {
        this.masterCallback = callback;
        this.itemStatus = itemStatus;
    }

    @Override
    public void onFailure(BellabexError error) {
        masterCallback.onFailure();
    }

    @Override
    public void onSuccess(BellabexDeliverable<BasketItem> deliverable) {
        BasketItem item = BasketFactory.updateItemStatusAndGet(deliverable.getContent(), itemStatus);
        // The second update works on the value returned by the first, so both changes reach the
        // upsert. The cast below expects the service registered under Service.BASKET to be a
        // CiniKitBasketService.
        item = BasketFactory.updateSyncStatusAndGet(item, BasketSyncStatus.NOT_SYNCED);
        ((CiniKitBasketService) BellabexSdk.getService(Service.BASKET)).upsertItem(item, masterCallback);
    }
}
