/*
 * Immutable event that wraps one NavigationRequest, fixed at construction.
 */
package com.bellabex.android.core.event.events;

import com.bellabex.android.common.events.navigation.NavigationRequest;

public class CiniKitUiNavigationEvent implements CiniKitInternalEvent {

	private final NavigationRequest mNavigationRequest;

	public CiniKitUiNavigationEvent(NavigationRequest event) {
		super();
		mNavigationRequest = event;
	}

	/**
	 * Returns the request passed to the constructor, unchanged.
	 */
	public NavigationRequest getNavigationEvent() {
		return mNavigationRequest;
	}
}
