/*
 * Contract for the component that turns audio recognition results into campaign triggers or
 * trailer notifications, and that receives the handler for trailer matches.
 */
package com.bellabex.android.core.services.trigger.internal.manager;

import com.bellabex.android.core.services.trigger.ScanAllTrailersHandler;

public interface TriggerStateManager {
    public void submitAudioEvent(final String resultString, final int confidenceScore, final long numberOfMatches, final long timeToResultItRenders);
    public void setScanAllTrailersHandler(ScanAllTrailersHandler scanAllTrailersHandler);
}
