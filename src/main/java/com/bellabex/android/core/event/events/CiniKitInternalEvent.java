package com.bellabex.android.core.event.events;

public interface CiniKitInternalEvent {

	// marker interface for events internal to CiniKit
}
