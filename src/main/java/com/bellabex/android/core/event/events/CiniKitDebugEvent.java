/*
 * Immutable event that wraps one debug message string, set once in the constructor.
 */
package com.bellabex.android.core.event.events;

public class CiniKitDebugEvent implements CiniKitInternalEvent {
	
	private final String mMessage;
	
	public CiniKitDebugEvent(String message) {
		super();
		mMessage = message;
	}

	public String getMessage() {
		return mMessage;
	}
}
