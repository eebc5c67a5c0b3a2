/*
 * Contract for a licensed audio recognition service: register licence and components, initialise
 * with component ids, start and stop recording, then tear down.
 */
package com.bellabex.android.core.services.audio.internal.controller;

import com.bellabex.android.core.services.containers.CiniKitService;

/**
 * Interface for audio recognition engine.
 *
 */

public interface AudioController extends CiniKitService {

    boolean registerLicense();

    boolean deRegisterLicense();

    void destroyService();

    void init();

    void init(final String extractorId, final String refDbId, final String predatorId);

    boolean isRecording();

    void startRecording();

    void stopRecording();
}
