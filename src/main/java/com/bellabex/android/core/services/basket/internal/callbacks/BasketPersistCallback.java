/*
 * Bridges a plain write result back to an object callback. The deliverable captured at
 * construction is forwarded once the write succeeds, so the caller receives the same basket and
 * data source it handed in. A failed write becomes a local storage error, since the plain callback
 * carries no error of its own.
 */
package com.bellabex.android.core.services.basket.internal.callbacks;

import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;

public final class BasketPersistCallback implements CiniKitCallback {

    private final BellabexDeliverable<Basket> deliverable;
    private final CiniKitObjectCallback<Basket> masterCallback;

    public BasketPersistCallback(BellabexDeliverable<Basket> deliverable, CiniKitObjectCallback<Basket> callback) {
        this.deliverable = deliverable;
        masterCallback = callback;
    }

    @Override
    public void onFailure() {
        masterCallback.onFailure(BellabexError.from("Error persisting basket", BellabexErrorKind.ERROR_ACCESSING_LOCAL_STORAGE));
    }

    @Override
    public void onSuccess() {
        masterCallback.onSuccess(deliverable);
    }
}
