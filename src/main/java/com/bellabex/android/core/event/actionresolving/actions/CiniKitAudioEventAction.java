/*
 * Immutable action that pairs a message CharSequence with an IdentifyResult. Both references are
 * stored as given in the constructor and read back through the getters. It carries the same two
 * values as CiniKitAudioEvent.
 */
package com.bellabex.android.core.event.actionresolving.actions;

import com.nortaren.ears.common.IdentifyResult;

public class CiniKitAudioEventAction implements CiniKitEventAction {

	private final CharSequence mMessage;
	private final IdentifyResult mIdentifyResult;

	public CiniKitAudioEventAction(CharSequence event,
			IdentifyResult identifyResult) {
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
