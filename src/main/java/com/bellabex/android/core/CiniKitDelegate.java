/*
 * Forwards internal events to the SDK singleton and keeps at most one action callback of its own.
 * Each time a callback is set, the core's callback registry is updated to match.
 */
package com.bellabex.android.core;

import com.bellabex.android.core.event.CiniKitActionCallback;
import com.bellabex.android.core.event.events.CiniKitInternalEvent;

public class CiniKitDelegate implements CiniKitCallbackDelegate {

    private CiniKitActionCallback mCallback;

    @Override
    public void sendCiniKitEvent(CiniKitInternalEvent event) {
        BellabexSdk.addEvent(event);
    }

    @Override
    public void setActionCallback(CiniKitActionCallback callback) {
        // Passing null clears the current registration, if there is one.
        if (callback == null) {
            if (mCallback != null) {
                BellabexSdk.getInstance().removeBellabexActionCallback(mCallback);
                mCallback = null;
            }
        } else {
            // The previous callback is removed before the new one is added, so repeated calls
            // replace the callback rather than accumulate.
            BellabexSdk.getInstance().removeBellabexActionCallback(mCallback);
            BellabexSdk.getInstance().addBellabexActionCallback(callback);
            mCallback = callback;
        }
    }

}
