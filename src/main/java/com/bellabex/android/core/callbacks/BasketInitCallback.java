package com.bellabex.android.core.callbacks;

import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.utils.SdkLog;

/**
 * This internal callback will be passed to the initial {@link Basket} init fetch and will
 * simply trigger the SDK init success/fail after it is ready.
 */
public final class BasketInitCallback implements CiniKitObjectCallback<Basket> {
    /**
     * The wrapped callback only learns whether init succeeded or failed. Neither the error nor the
     * basket is passed on.
     */
    private final CiniKitCallback callback;

    public BasketInitCallback(CiniKitCallback callback) {
        this.callback = callback;
    }

    /**
     * The error detail is only logged. The init callback gets a bare failure.
     */
    @Override
    public void onFailure(BellabexError error) {
        SdkLog.w("Initial Basket initialisation failed with error: " + error);
        callback.onFailure();
    }

    /**
     * The fetched basket is not passed on. Success only tells the caller that init can complete.
     */
    @Override
    public void onSuccess(BellabexDeliverable<Basket> deliverable) {
        SdkLog.d("Initial Basket initialisation succeeded with deliverable: " + deliverable);
        callback.onSuccess();
    }
}
