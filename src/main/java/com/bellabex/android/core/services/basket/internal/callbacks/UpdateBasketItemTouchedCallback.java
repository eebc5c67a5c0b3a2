/*
 * Refreshes a loaded basket item's touched time and stores the item again.
 * BasketLogic.updateTouchedTimeAndGet produces the updated item, which is upserted through the
 * basket service fetched from BellabexSdk. The master callback receives that upsert's outcome.
 * Unlike the status update, this leaves the sync status untouched, and a load failure is passed on
 * without its error.
 */
package com.bellabex.android.core.services.basket.internal.callbacks;

import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.services.basket.CiniKitBasketService;
import com.bellabex.android.core.services.basket.internal.utils.BasketLogic;
import com.bellabex.android.core.services.containers.Service;

public final class UpdateBasketItemTouchedCallback implements CiniKitObjectCallback<BasketItem> {

    private final CiniKitCallback masterCallback;

    public UpdateBasketItemTouchedCallback(CiniKitCallback callback) {
        masterCallback = callback;
    }

    @Override
    public void onFailure(BellabexError error) {
        masterCallback.onFailure();
    }

    @Override
    public void onSuccess(BellabexDeliverable<BasketItem> deliverable) {
        BasketItem item = BasketLogic.updateTouchedTimeAndGet(deliverable.getContent());
        ((CiniKitBasketService) BellabexSdk.getService(Service.BASKET)).upsertItem(item, masterCallback);
    }
}
