/*
 * Handles the server reply to a basket sync. An error is logged and forwarded. A basket that is
 * null or has null contents is rejected as NO_CONTENT_RETURNED. Any other basket goes to
 * BasketDataManager.processServerResponse, and BasketProcessResponseCallback later delivers the
 * manager's resulting basket to the same master callback.
 */
package com.bellabex.android.core.services.basket.internal.callbacks;

import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.services.basket.internal.utils.BasketDataManager;
import com.bellabex.android.core.services.basket.internal.utils.BasketUtils;
import com.bellabex.android.core.utils.SdkLog;

public final class BasketSyncCallback implements CiniKitObjectCallback<Basket> {

    private final CiniKitObjectCallback<Basket> masterCallback;
    private final BasketDataManager manager;

    public BasketSyncCallback(BasketDataManager dataManager, CiniKitObjectCallback<Basket> callback) {
        this.masterCallback = callback;
        this.manager = dataManager;
    }

    @Override
    public void onFailure(BellabexError error) {
        SdkLog.w("Failed to sync basket with error " + error);
        masterCallback.onFailure(error);
    }

    @Override
    public void onSuccess(BellabexDeliverable<Basket> deliverable) {
        // This guard must run before the item count is logged below, because that line
        // dereferences both the basket and its item list.
        if (BasketUtils.isBasketNullOrContentsAreNull(deliverable.getContent())) {
            SdkLog.w("Basket received from server was null");
            masterCallback.onFailure(BellabexError.from("Null basket received", BellabexErrorKind.NO_CONTENT_RETURNED));
            return;
        }
        SdkLog.d("Sync Internal - Received from server: " + deliverable.getContent().getBasketItems().size() + " items");
        // The master callback is passed along, so the caller hears the outcome only after
        // processing finishes, never straight from the raw server reply.
        manager.processServerResponse(deliverable.getContent(), new BasketProcessResponseCallback(masterCallback, manager));
    }
}
