/*
 * Completes a server sync after BasketDataManager has processed the response. On success it reads
 * the basket back from the manager instead of reusing the server copy, so the caller gets the
 * manager's resulting state, tagged as coming from the network. Failure is reported as
 * REQUEST_FAILED with a fixed message, because the plain callback supplies no cause.
 */
package com.bellabex.android.core.services.basket.internal.callbacks;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.services.basket.internal.utils.BasketDataManager;

final class BasketProcessResponseCallback implements CiniKitCallback {

    private final CiniKitObjectCallback<Basket> masterCallback;
    private final BasketDataManager manager;

    public BasketProcessResponseCallback(CiniKitObjectCallback<Basket> callback, BasketDataManager manager) {
        this.masterCallback = callback;
        this.manager = manager;
    }

    @Override
    public void onFailure() {
        masterCallback.onFailure(BellabexError.from("Error updating basket", BellabexErrorKind.REQUEST_FAILED));
    }

    @Override
    public void onSuccess() {
        masterCallback.onSuccess(BellabexDeliverable.from(manager.getBasket(), CiniKitLoaderStrategy.NETWORK));
    }
}
