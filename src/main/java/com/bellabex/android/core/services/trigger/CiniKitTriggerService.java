package com.bellabex.android.core.services.trigger;

import com.bellabex.android.core.services.containers.CiniKitService;

/**
 * Service interface for accessing audio trigger components.
 */
public interface CiniKitTriggerService extends CiniKitService {
	/**
	 * Submit an audio event resultString.
	 */
	void submitAudioEvent(final String resultString, final int confidenceScore, final long numberOfMatches, final long timeToResultItRenders);

	/**
	 * Replaces any earlier handler. It receives trailer matches that have no campaign.
	 */
	public void setScanAllTrailersHandler(ScanAllTrailersHandler scanAllTrailersHandler);

}
