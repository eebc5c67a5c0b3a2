/*
 * Wraps a plain callback so that a successful basket write also publishes a
 * CiniKitBasketUpdatedEvent stamped with the current time and the given action. The event is added
 * before the wrapped callback runs, and a failure publishes nothing.
 */
package com.bellabex.android.core.services.basket.internal.callbacks;

import com.bellabex.android.common.events.UpdatedAction;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.event.events.CiniKitBasketUpdatedEvent;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;

public final class BasketPersistAndNotifyCallback implements CiniKitCallback {

    private final CiniKitCallback masterCallback;
    /**
     * Kind of change reported in the published event.
     */
    private final UpdatedAction action;

    public BasketPersistAndNotifyCallback(UpdatedAction action, CiniKitCallback callback) {
        masterCallback = callback;
        this.action = action;
    }

    @Override
    public void onFailure() {
        masterCallback.onFailure();
    }

    @Override
    public void onSuccess() {
        BellabexSdk.addEvent(new CiniKitBasketUpdatedEvent(System.currentTimeMillis(), action));
        masterCallback.onSuccess();
    }
}
