/*
 * Immutable action that carries only a timestamp, fixed at construction. It holds the same value
 * as CiniKitCoreDataUpdatedEvent.
 */
package com.bellabex.android.core.event.actionresolving.actions;

public class CiniKitCoreDataUpdatedAction implements CiniKitEventAction {

	private final long mTimestamp;
	
	public CiniKitCoreDataUpdatedAction(long timestamp) {
		super();
		mTimestamp = timestamp;
	}

	public long getTimestamp() {
		return mTimestamp;
	}
}
