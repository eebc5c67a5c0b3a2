/*
 * Immutable event that pairs a message CharSequence with an IdentifyResult, both stored as given
 * at construction. CiniKitAudioEventAction carries the same two values.
 */
package com.bellabex.android.core.event.events;

import com.nortaren.ears.common.IdentifyResult;

public class CiniKitAudioEvent implements CiniKitInternalEvent {

	private final CharSequence mMessage;
	private final IdentifyResult mIdentifyResult;

	public CiniKitAudioEvent(CharSequence event, IdentifyResult identifyResult) {
		super();
		mMessage = event;
		mIdentifyResult = identifyResult;
	}

	public CharSequence getCharSequence() {
		return mMessage;
	}

	public IdentifyResult getIdentifyResult() {
		return mIdentifyResult;
	}
}
