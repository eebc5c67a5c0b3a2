/*
 * Immutable action that wraps one NavigationRequest under the action marker interface.
 */
package com.bellabex.android.core.event.actionresolving.actions;

import com.bellabex.android.common.events.navigation.NavigationRequest;

public class CiniKitUiNavigationAction implements CiniKitEventAction {

	private final NavigationRequest mNavigationRequest;

	public CiniKitUiNavigationAction(NavigationRequest event) {
		super();
		mNavigationRequest = event;
	}

	/**
	 * Returns the NavigationRequest given to the constructor, unchanged; no other navigation
	 * object is held.
	 */
	public NavigationRequest getNavigationEvent() {
		return mNavigationRequest;
	}
}
