/*
 * Receives callbacks from the recognition controller and passes them on to the owning
 * AudioController and the SDK trigger service. Recognition errors and recorder init errors stop
 * recording through the controller. Recorded samples and results are passed on only while the
 * controller reports that it is recording, so data arriving after a stop is dropped. A lars-type
 * result is forwarded to the trigger service when its top entry meets the confidence threshold,
 * and it is also added as an SDK event when audio debug is on.
 */
package com.bellabex.android.core.services.audio.internal.controller;

import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.event.events.CiniKitAudioEvent;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.services.trigger.CiniKitTriggerService;
import com.bellabex.android.core.utils.SdkLog;
import com.nortaren.ears.common.IdentifyResult;
import com.nortaren.framework.lars.RecordingIdentificationController;

import java.util.ArrayList;

/**
 * The class that listen for base events like Ears Errors, recording errors, etc.
 *
 */

class ControllerEvents extends RecordingIdentificationController.ControllerEvents {

    /**
     * The owning controller, asked for recording state and told to stop on errors; it is the only
     * state this handler keeps.
     */
    private final AudioController mController;

    ControllerEvents(final AudioController service) {
        mController = service;
    }

    @Override
    protected void earsError(final RecordingIdentificationController.EarsType earsType, final String errorMessage, final Integer errorCode) {
        // A null error code is left out of the log; for example, code 3 with message "bad" logs
        // "(3)bad".
        SdkLog.e("NortarenPlugin: earsError: " + (errorCode == null ? "" : "(" + errorCode + ")") + errorMessage);
        mController.stopRecording();
    }

    @Override
    protected void earsResult(final RecordingIdentificationController.EarsType earsType, final ArrayList<IdentifyResult> identifyResult,
                              final long searchDuration) {

        // Checked before the type test, so a result that arrives after stopRecording is dropped
        // even when its type matches.
        if (!mController.isRecording()) {
            SdkLog.d("NortarenPlugin: earsResult ERROR: ignore last result, if recording was stopped before");
        } else if (earsType != RecordingIdentificationController.EarsType.lars) {
            SdkLog.d("NortarenPlugin: earsResult ERROR: ignore result, if it is unregistered type (should never happen in AMS only app)");
        } else {
            processResult(identifyResult, searchDuration);
        }
    }

    @Override
    protected void recorderInitError() {
        SdkLog.d("NortarenPlugin: recorderInitError");
        mController.stopRecording();
        // The base handling still runs, after this controller has already been told to stop.
        super.recorderInitError();
    }

    @Override
    protected void recorderRecorded(final short[] samples) {
        // Samples delivered after a stop are not passed to the base class for identification.
        if (mController.isRecording()) {
            super.recorderRecorded(samples);
        }
    }

    private static void broadcastAudioEvent(final String message, final IdentifyResult result) {
        // Events are built and added only when audio debug is enabled; otherwise the call does
        // nothing.
        if (BellabexSdk.isAudioDebugEnabled()) {
            BellabexSdk.addEvent(new CiniKitAudioEvent(message, result));
        }
    }

    private void processResult(final ArrayList<IdentifyResult> identifyResult, final long searchDuration) {

        // Only the first entry is examined, and a null or empty list is ignored; with the
        // threshold at 65 and a >= test, confidence 64 is dropped and 65 is forwarded.
        if (identifyResult != null && identifyResult.size() > 0 && identifyResult.get(0).getConfidence() >= NortarenConstants.CONFIDENCE_THRESHOLD) {
            IdentifyResult result = identifyResult.get(0);

            StringBuilder sb = new StringBuilder();
            // Builds "id:confidence:timestamp" for the log line only.
            sb.append(result.getId()).append(":").append(result.getConfidence()).append(":").append(result.getTimestamp());

            String fingerprint = result.getId();
            short confidenceLevel = result.getConfidence();
            broadcastAudioEvent("Confidence result", result);
            // The service registered under TRIGGER is cast to CiniKitTriggerService and receives
            // id, confidence, timestamp and the search duration from the callback.
            CiniKitTriggerService triggerService = (CiniKitTriggerService) BellabexSdk.getService(Service.TRIGGER);
            triggerService.submitAudioEvent(fingerprint, confidenceLevel, result.getTimestamp(), searchDuration);

            SdkLog.d("NortarenPlugin: message sent to trigger service " + sb.toString());
        }
    }
}
