/*
 * Turns an audio event action into a UiAudioAction and delivers it to the callback's onAudioEvent,
 * claiming only audio actions with a non-null callback.
 */
package com.bellabex.android.core.event.actionresolving.actionproviders;

import com.bellabex.android.common.events.ui.UiAudioAction;
import com.bellabex.android.core.event.CiniKitActionCallback;
import com.bellabex.android.core.event.actionresolving.actions.CiniKitAudioEventAction;
import com.bellabex.android.core.event.actionresolving.actions.CiniKitEventAction;
import com.bellabex.android.core.utils.SdkLog;

public class CiniKitAudioEventActionHandler implements CiniKitActionHandler {


    @Override
    public boolean handle(CiniKitEventAction eventAction, CiniKitActionCallback ciniKitActionCallback) {
        // Starts as handled; each branch that declines sets false so the processor moves on to the
        // next handler.
        boolean result = true;
        if (!(eventAction instanceof CiniKitAudioEventAction)) {
            result = false;
        } else if (ciniKitActionCallback == null) {
            result = false;
        } else {
            CiniKitAudioEventAction action = (CiniKitAudioEventAction) eventAction;
            SdkLog.d("Audio Event: " + action.getCharSequence());
            // Delivered on the thread that called process.
            ciniKitActionCallback.onAudioEvent(generateAudioAction(action));
        }
        return result;
    }


    private static UiAudioAction generateAudioAction(CiniKitAudioEventAction eventAction) {
        UiAudioAction.Builder builder = UiAudioAction.Builder();
        builder.withMessage(eventAction.getCharSequence());
        // The identification fields are copied only when an identify result exists; otherwise the
        // action carries the message alone.
        if (eventAction.getIdentifyResult() != null) {
            builder.withFingerPrint(eventAction.getIdentifyResult().getId());
            // The cast narrows the confidence to an int before it reaches the builder.
            builder.withConfidenceLevel((int) eventAction.getIdentifyResult().getConfidence());
            builder.withDistance(eventAction.getIdentifyResult().getDistance());
            builder.withTimestamp(eventAction.getIdentifyResult().getTimestamp());
        }
        return builder.build();
    }
}
