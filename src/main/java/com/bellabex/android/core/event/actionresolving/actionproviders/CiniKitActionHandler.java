/*
 * Returning true claims the action and stops the processor from trying handlers registered after
 * this one.
 */
package com.bellabex.android.core.event.actionresolving.actionproviders;

import com.bellabex.android.core.event.CiniKitActionCallback;
import com.bellabex.android.core.event.actionresolving.actions.CiniKitEventAction;

public interface CiniKitActionHandler {

    boolean handle(CiniKitEventAction eventAction, CiniKitActionCallback ciniKitActionCallback);
}
