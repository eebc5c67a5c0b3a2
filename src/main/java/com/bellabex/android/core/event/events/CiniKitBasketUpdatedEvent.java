/*
 * Immutable event that holds a timestamp and an UpdatedAction, both fixed in the constructor.
 * CiniKitBasketUpdatedAction carries the same data.
 */
package com.bellabex.android.core.event.events;

import com.bellabex.android.common.events.UpdatedAction;

public class CiniKitBasketUpdatedEvent implements CiniKitInternalEvent {

	private final long mTimestamp;
	private final UpdatedAction mAction;

	public CiniKitBasketUpdatedEvent(final long timestamp, UpdatedAction action) {
		mTimestamp = timestamp;
		mAction = action;
	}

	public UpdatedAction getAction() {
		return mAction;
	}

	public long getTimestamp() {
		return mTimestamp;
	}
}
