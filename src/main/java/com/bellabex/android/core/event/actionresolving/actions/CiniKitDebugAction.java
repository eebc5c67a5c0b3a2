/*
 * Immutable action that wraps one debug message string, set once in the constructor. It matches
 * CiniKitDebugEvent.
 */
package com.bellabex.android.core.event.actionresolving.actions;

public class CiniKitDebugAction implements CiniKitEventAction {
	
	private final String mMessage;
	
	public CiniKitDebugAction(String message) {
		super();
		mMessage = message;
	}

	public String getMessage() {
		return mMessage;
	}
}
