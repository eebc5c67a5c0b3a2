/*
 * Contract for passing internal events into the SDK and for setting the action callback.
 */
package com.bellabex.android.core;

import com.bellabex.android.core.event.CiniKitActionCallback;
import com.bellabex.android.core.event.events.CiniKitInternalEvent;

public interface CiniKitCallbackDelegate {

    void setActionCallback(CiniKitActionCallback callback);

    void sendCiniKitEvent(CiniKitInternalEvent event);

}
