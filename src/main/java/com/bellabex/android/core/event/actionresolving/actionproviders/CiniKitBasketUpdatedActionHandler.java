/*
 * Claims basket update actions and forwards them to the callback's onBasketUpdated as a
 * UiBasketUpdatedAction carrying the same timestamp and basket action.
 */
package com.bellabex.android.core.event.actionresolving.actionproviders;

import com.bellabex.android.common.events.ui.UiBasketUpdatedAction;
import com.bellabex.android.core.event.CiniKitActionCallback;
import com.bellabex.android.core.event.actionresolving.actions.CiniKitBasketUpdatedAction;
import com.bellabex.android.core.event.actionresolving.actions.CiniKitEventAction;
import com.bellabex.android.core.utils.SdkLog;

public class CiniKitBasketUpdatedActionHandler implements CiniKitActionHandler {

    @Override
    public boolean handle(CiniKitEventAction eventAction, CiniKitActionCallback ciniKitActionCallback) {
        // Defaults to handled; a different action type or a null callback sets false so the
        // processor keeps looking.
        boolean result = true;
        if (!(eventAction instanceof CiniKitBasketUpdatedAction)) {
            result = false;
        } else if (ciniKitActionCallback == null) {
            result = false;
        } else {
            CiniKitBasketUpdatedAction action = (CiniKitBasketUpdatedAction) eventAction;
            SdkLog.d("Basket modified on: " + action.getTimestamp());
            // The UI-facing action is a fresh builder-made object, so callbacks never receive the
            // internal action itself.
            UiBasketUpdatedAction basketUpdatedAction = UiBasketUpdatedAction.Builder().withTimestamp(action.getTimestamp()).withAction(action.getAction()).build();
            ciniKitActionCallback.onBasketUpdated(basketUpdatedAction);
        }
        return result;
    }
}
