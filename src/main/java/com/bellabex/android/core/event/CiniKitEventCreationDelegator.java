/*
 * Translates one internal event into the list of actions that the event manager hands to its
 * processor, one action per recognised event type. Dispatch is an instanceof chain, so the first
 * matching branch wins and an event matches at most one branch.
 */
package com.bellabex.android.core.event;

import com.bellabex.android.common.events.navigation.MessageNavigationRequest;
import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.core.event.actionresolving.actions.CiniKitAudioEventAction;
import com.bellabex.android.core.event.actionresolving.actions.CiniKitBasketUpdatedAction;
import com.bellabex.android.core.event.actionresolving.actions.CiniKitCoreDataUpdatedAction;
import com.bellabex.android.core.event.actionresolving.actions.CiniKitDebugAction;
import com.bellabex.android.core.event.actionresolving.actions.CiniKitEventAction;
import com.bellabex.android.core.event.actionresolving.actions.CiniKitUiNavigationAction;
import com.bellabex.android.core.event.events.CiniKitAudioEvent;
import com.bellabex.android.core.event.events.CiniKitBasketUpdatedEvent;
import com.bellabex.android.core.event.events.CiniKitCoreDataUpdatedEvent;
import com.bellabex.android.core.event.events.CiniKitDebugEvent;
import com.bellabex.android.core.event.events.CiniKitGameScoredEvent;
import com.bellabex.android.core.event.events.CiniKitInternalEvent;
import com.bellabex.android.core.event.events.CiniKitUiNavigationEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class CiniKitEventCreationDelegator {

    private CiniKitEventCreationDelegator() {
        //HIDDEN
    }

    /**
     * Always returns a list, so callers iterate it without a null check. Each branch copies the
     * event's fields into a new action object rather than passing the event on.
     */
    static List<CiniKitEventAction> createActionList(CiniKitInternalEvent ciniKitInternalEvent) {
        List<CiniKitEventAction> result = new ArrayList<CiniKitEventAction>();
        // A null event yields the immutable empty list, so the caller's loop simply runs zero
        // times.
        if (ciniKitInternalEvent == null) {
            //RETURN EMPTY
            result = Collections.emptyList();
        } else if (ciniKitInternalEvent instanceof CiniKitGameScoredEvent) {


            // A scored game is shown as a message navigation request built from the fixed text
            // "Game Scored" and the event's message. It is then delivered through the same
            // navigation action as explicit navigation events.
            NavigationRequest navigationRequest = new MessageNavigationRequest(null, "", null, null, "Game Scored", ((CiniKitGameScoredEvent) ciniKitInternalEvent).getMessage());

            result.add(new CiniKitUiNavigationAction(navigationRequest));
        } else if (ciniKitInternalEvent instanceof CiniKitCoreDataUpdatedEvent) {
            result.add(new CiniKitCoreDataUpdatedAction(((CiniKitCoreDataUpdatedEvent) ciniKitInternalEvent).getTimestamp()));
        } else if (ciniKitInternalEvent instanceof CiniKitBasketUpdatedEvent) {
            CiniKitBasketUpdatedEvent basketUpdatedEvent = (CiniKitBasketUpdatedEvent) ciniKitInternalEvent;
            // Both the timestamp and the basket action are carried over.
            result.add(new CiniKitBasketUpdatedAction(basketUpdatedEvent.getTimestamp(), basketUpdatedEvent.getAction()));
        } else if (ciniKitInternalEvent instanceof CiniKitAudioEvent) {
            result.add(new CiniKitAudioEventAction(((CiniKitAudioEvent) ciniKitInternalEvent).getCharSequence(), ((CiniKitAudioEvent) ciniKitInternalEvent).getIdentifyResult()));
        } else if (ciniKitInternalEvent instanceof CiniKitUiNavigationEvent) {
            result.add(new CiniKitUiNavigationAction(((CiniKitUiNavigationEvent) ciniKitInternalEvent).getNavigationEvent()));
        } else if (ciniKitInternalEvent instanceof CiniKitDebugEvent) {
            result.add(new CiniKitDebugAction(((CiniKitDebugEvent) ciniKitInternalEvent).getMessage()));
        }
        // An event of any other type falls through every branch and returns an empty list, so
        // nothing is delivered.
        return result;
    }
}
