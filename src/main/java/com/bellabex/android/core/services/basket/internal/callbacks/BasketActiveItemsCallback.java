/*
 * Narrows a basket result to its active items. BasketUtils.getActiveBasketItems reduces the Basket
 * to a list, and the list is handed on under the original data source. Failures are passed through
 * unchanged.
 */
package com.bellabex.android.core.services.basket.internal.callbacks;

import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.services.basket.internal.utils.BasketUtils;

import java.util.List;

public final class BasketActiveItemsCallback implements CiniKitObjectCallback<Basket> {

    private final CiniKitObjectCallback<List<BasketItem>> masterCallback;

    public BasketActiveItemsCallback(CiniKitObjectCallback<List<BasketItem>> callback) {
        masterCallback = callback;
    }

    @Override
    public void onFailure(BellabexError error) {
        masterCallback.onFailure(error);
    }

    @Override
    public void onSuccess(BellabexDeliverable<Basket> deliverable) {
        // Reusing the data source lets the caller still tell whether the items came from local
        // storage or the network, though the list itself is newly derived.
        List<BasketItem> items = BasketUtils.getActiveBasketItems(deliverable.getContent());
        masterCallback.onSuccess(BellabexDeliverable.from(items, deliverable.getDataSource()));
    }
}
