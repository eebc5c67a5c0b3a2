/*
 * Immutable event that wraps one message CharSequence, fixed at construction and exposed through
 * getMessage.
 */
package com.bellabex.android.core.event.events;

public class CiniKitGameScoredEvent implements CiniKitInternalEvent {
	private final CharSequence mMessage;
	
	public CiniKitGameScoredEvent(CharSequence message) {
		super();
		mMessage = message;
	}
	
	public CharSequence getMessage() {
		return mMessage;
	}
}
