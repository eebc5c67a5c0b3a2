/*
 * Extends the action callback so implementers also receive debug actions from debug events.
 */
package com.bellabex.android.core.event;

import com.bellabex.android.core.event.actionresolving.actions.CiniKitDebugAction;

public interface CiniKitActionDebugCallback extends CiniKitActionCallback {

    void onDebugErrorEvent(CiniKitDebugAction ciniKitDebugAction);

}
