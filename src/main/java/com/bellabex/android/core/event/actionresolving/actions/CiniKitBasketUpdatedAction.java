/*
 * Immutable action that holds a timestamp and an UpdatedAction, both fixed in the constructor and
 * read back through getters. It carries the same data as CiniKitBasketUpdatedEvent.
 */
package com.bellabex.android.core.event.actionresolving.actions;

import com.bellabex.android.common.events.UpdatedAction;

public class CiniKitBasketUpdatedAction implements CiniKitEventAction {

	private final long mTimestamp;
	private final UpdatedAction mAction;

	public CiniKitBasketUpdatedAction(final long timestamp, UpdatedAction action) {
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
