/*
 * Handles SDK callback events for one activity. Audio events are logged and, when a listening icon
 * was supplied, passed to it so it can update itself. Navigation requests are wrapped as
 * SDK-sourced requests and sent through a navigation helper built from the activity, intent
 * dispatcher and notification controller. Data and basket updates are accepted and ignored.
 */
package com.bellabex.android.app.ui.core.common.activity;

import android.app.Activity;

import com.bellabex.android.app.ui.core.common.actionbar.ActionbarListeningIcon;
import com.bellabex.android.app.ui.core.common.notifications.inapp.ActivityNotificationController;
import com.bellabex.android.app.ui.core.intent.NavigationRequestHelper;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.events.ui.UiAudioAction;
import com.bellabex.android.common.events.ui.UiBasketUpdatedAction;
import com.bellabex.android.common.events.ui.UiDataUpdatedAction;
import com.bellabex.android.core.event.CiniKitActionCallback;
import com.bellabex.android.ui.logic.navigation.enums.Source;
import com.bellabex.android.ui.model.UiNavigationRequestImpl;

final class CommonCiniKitActionCallbacks implements CiniKitActionCallback {

    private final NavigationRequestHelper mNavigation;
    private final ActionbarListeningIcon mListeningIcon;

    CommonCiniKitActionCallbacks(Activity activity,
                                 IntentDispatcher intentDispatcher,
                                 ActivityNotificationController notificationController,
                                 ActionbarListeningIcon listeningIcon) {

        mNavigation = new NavigationRequestHelper(activity, intentDispatcher, notificationController);
        mListeningIcon = listeningIcon;
    }

    /**
     * Intentionally empty: core data updates need no action at this level.
     */
    @Override
    public void onCoreDataUpdated(final UiDataUpdatedAction action) {
    }

    @Override
    public void onAudioEvent(UiAudioAction action) {
        AppLog.w("CommonCiniKitActionCallbacks.onAudioEvent: " + action.toString());
        // The icon is null when the callbacks are built without an action bar, so the event is
        // only logged in that case.
        if (mListeningIcon != null) { // When working with UI
            mListeningIcon.setupListeningIcon(action);
        }
    }

    @Override
    public void onNavigationRequest(NavigationRequest request) {
        // A null request is logged and dropped rather than wrapped, because it can't be turned
        // into a navigation request.
        if (request == null) {

            AppLog.w("Invalid NavigationRequest");
            return;
        }
        // Tagging the request with Source.SDK marks it as raised by the SDK rather than by the
        // user.
        mNavigation.navigate(null, new UiNavigationRequestImpl(request, Source.SDK));
    }

    /**
     * Intentionally empty: basket updates are ignored here.
     */
    @Override
    public void onBasketUpdated(UiBasketUpdatedAction action) {
    }
}
