/*
 * Keeps an ordered chain of action handlers and offers an action to each in registration order
 * until one reports it handled. An action that no handler accepts is silently dropped.
 */
package com.bellabex.android.core.event.actionresolving;

import com.bellabex.android.core.event.CiniKitActionCallback;
import com.bellabex.android.core.event.actionresolving.actionproviders.CiniKitActionHandler;
import com.bellabex.android.core.event.actionresolving.actions.CiniKitEventAction;

import java.util.ArrayList;
import java.util.List;

public class CiniKitActionProcessor {

    private final List<CiniKitActionHandler> mHandlers = new ArrayList<CiniKitActionHandler>();

    public void handle(CiniKitEventAction eventAction, CiniKitActionCallback ciniKitActionCallback) {
        for (CiniKitActionHandler handler : mHandlers) {
            // True means consumed, so later handlers never see the action.
            if (handler.handle(eventAction, ciniKitActionCallback)) {
                break;
            }
        }
    }

    public void register(CiniKitActionHandler handler) {
        mHandlers.add(handler);
    }
}
