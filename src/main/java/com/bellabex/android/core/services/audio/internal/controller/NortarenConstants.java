/*
 * Fixed tuning values for the recognition controller: query duration, recording overlap and the
 * minimum result confidence.
 */
package com.bellabex.android.core.services.audio.internal.controller;

final class NortarenConstants {

    static final boolean CONTINUOUS_IDENTITY = true;

    static final int QUERY_DURATION = 7000;

    static final short CONFIDENCE_THRESHOLD = 65;

    static final int MAX_TRIES = 5;

    static final boolean RECORDING_OVERLAP = true;

    private NortarenConstants() {
    }

}
