/*
 * Immutable event that carries only a timestamp, fixed at construction and exposed through
 * getTimestamp.
 */
package com.bellabex.android.core.event.events;

public class CiniKitCoreDataUpdatedEvent implements CiniKitInternalEvent {

	private final long mTimestamp;
	
	public CiniKitCoreDataUpdatedEvent(long timestamp) {
		super();
		mTimestamp = timestamp;
	}

	public long getTimestamp() {
		return mTimestamp;
	}
}
