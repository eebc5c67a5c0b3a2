package com.bellabex.android.core.event;

import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.events.ui.UiAudioAction;
import com.bellabex.android.common.events.ui.UiBasketUpdatedAction;
import com.bellabex.android.common.events.ui.UiDataUpdatedAction;

/**
 * This interface receives navigation, core data, basket and audio callbacks from the SDK
 */
public interface CiniKitActionCallback {

    /**
     * CiniKitEventManager holds implementations only by weak reference, so the registrant must
     * keep its own strong reference to go on receiving calls.
     */
    void onNavigationRequest(NavigationRequest navigationRequest);

    void onCoreDataUpdated(UiDataUpdatedAction uiDataUpdatedAction);

    void onBasketUpdated(UiBasketUpdatedAction uiBasketUpdatedAction);

    void onAudioEvent(UiAudioAction uiAudioAction);
}
