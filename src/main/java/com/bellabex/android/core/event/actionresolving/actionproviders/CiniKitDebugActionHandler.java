/*
 * Delivers debug actions to callbacks that implement the debug callback interface, passing the
 * internal action object itself to onDebugErrorEvent.
 */
package com.bellabex.android.core.event.actionresolving.actionproviders;

import com.bellabex.android.core.event.CiniKitActionCallback;
import com.bellabex.android.core.event.CiniKitActionDebugCallback;
import com.bellabex.android.core.event.actionresolving.actions.CiniKitDebugAction;
import com.bellabex.android.core.event.actionresolving.actions.CiniKitEventAction;
import com.bellabex.android.core.utils.SdkLog;

public class CiniKitDebugActionHandler implements CiniKitActionHandler {

    @Override
    public boolean handle(CiniKitEventAction eventAction, CiniKitActionCallback ciniKitActionCallback) {
        // Starts true and is cleared by any of the three declining checks.
        boolean result = true;
        if (!(eventAction instanceof CiniKitDebugAction)) {
            result = false;
        } else if (ciniKitActionCallback == null) {
            result = false;
        } else if (!(ciniKitActionCallback instanceof CiniKitActionDebugCallback)) {
            result = false;
        } else {
            CiniKitDebugAction action = (CiniKitDebugAction) eventAction;

            SdkLog.d("Ui Debug action: " + action.getMessage());
            ((CiniKitActionDebugCallback) ciniKitActionCallback).onDebugErrorEvent(action);
        }
        return result;
    }
}
