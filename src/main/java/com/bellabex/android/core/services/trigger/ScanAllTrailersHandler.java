/*
 * Receives metadata for a trailer recognized from audio, at most once per movie id per state
 * manager.
 */
package com.bellabex.android.core.services.trigger;

import com.bellabex.android.common.model.nortaren.NortarenMetaData;

public interface ScanAllTrailersHandler {
    public void handleTriggeredTrailer(NortarenMetaData trailerMovieData);
}
