/*
 * Writes a basket sync outcome to SdkLog, a failure as a warning carrying the error and a success
 * as a debug line; subclasses can override either method.
 */
package com.bellabex.android.core.callbacks;

import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.utils.SdkLog;

/**
 * Default callback for a basket sync; it only logs the result.
 */
public class BasketSyncDefaultCallback implements CiniKitObjectCallback<Basket> {

    public BasketSyncDefaultCallback() {
    }

    @Override
    public void onFailure(BellabexError error) {
        SdkLog.w("Initial Basket Sync failed with error: " + error);
    }

    @Override
    public void onSuccess(BellabexDeliverable<Basket> deliverable) {
        // The deliverable itself is not logged or inspected here.
        SdkLog.d("Initial Basket Sync finished successfully");
    }
}
