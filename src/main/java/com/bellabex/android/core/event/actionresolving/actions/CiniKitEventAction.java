package com.bellabex.android.core.event.actionresolving.actions;

public interface CiniKitEventAction {

	// marker interface for actions resolved from events
}
