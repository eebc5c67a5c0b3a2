/*
 * Claims core data update actions and reports them to the callback's onCoreDataUpdated, copying
 * only the timestamp into a UiDataUpdatedAction.
 */
package com.bellabex.android.core.event.actionresolving.actionproviders;

import com.bellabex.android.common.events.ui.UiDataUpdatedAction;
import com.bellabex.android.core.event.CiniKitActionCallback;
import com.bellabex.android.core.event.actionresolving.actions.CiniKitCoreDataUpdatedAction;
import com.bellabex.android.core.event.actionresolving.actions.CiniKitEventAction;
import com.bellabex.android.core.utils.SdkLog;

public class CiniKitCoreDataUpdatedActionHandler implements CiniKitActionHandler {

    @Override
    public boolean handle(CiniKitEventAction eventAction, CiniKitActionCallback ciniKitActionCallback) {
        // Defaults to handled; declining for another action type or a null callback returns false
        // so later handlers are tried.
        boolean result = true;
        if (!(eventAction instanceof CiniKitCoreDataUpdatedAction)) {
            result = false;
        } else if (ciniKitActionCallback == null) {
            result = false;
        } else {
            CiniKitCoreDataUpdatedAction action = (CiniKitCoreDataUpdatedAction) eventAction;
            SdkLog.d("Core data modified on: " + action.getTimestamp());
            // The timestamp is the only field forwarded, and it is also logged before delivery.
            UiDataUpdatedAction dataUpdatedAction = UiDataUpdatedAction.Builder().withTimestamp(action.getTimestamp()).build();
            ciniKitActionCallback.onCoreDataUpdated(dataUpdatedAction);
        }
        return result;
    }
}
