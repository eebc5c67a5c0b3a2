/*
 * Forwards navigation actions, including those built from scored games, to the callback's
 * onNavigationRequest.
 */
package com.bellabex.android.core.event.actionresolving.actionproviders;

import com.bellabex.android.core.event.CiniKitActionCallback;
import com.bellabex.android.core.event.actionresolving.actions.CiniKitEventAction;
import com.bellabex.android.core.event.actionresolving.actions.CiniKitUiNavigationAction;
import com.bellabex.android.core.utils.SdkLog;

public class CiniKitUiNavigationActionHandler implements CiniKitActionHandler {

    @Override
    public boolean handle(CiniKitEventAction eventAction, CiniKitActionCallback ciniKitActionCallback) {
        // Left true only when the action is a navigation action and the callback is present;
        // otherwise false lets later handlers try.
        boolean result = true;
        if (!(eventAction instanceof CiniKitUiNavigationAction)) {
            result = false;
        } else if (ciniKitActionCallback == null) {
            result = false;
        } else {
            CiniKitUiNavigationAction action = (CiniKitUiNavigationAction) eventAction;

            SdkLog.d("Ui Navigation Event: " + action.getNavigationEvent() + " with basket id " + action.getNavigationEvent().getBasketItemId());
            // The same NavigationRequest object read from the action is passed on.
            ciniKitActionCallback.onNavigationRequest(action.getNavigationEvent());
        }
        return result;
    }
}
