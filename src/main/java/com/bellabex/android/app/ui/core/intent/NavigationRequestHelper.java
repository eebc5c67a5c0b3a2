/*
 * Decides what a navigation request from a UI item does: opens its destination, shows an in-app
 * notification that may carry an open action, sends the user to registration, or does nothing. A
 * BasketDisplayableItem first passes a registration check and is then wrapped as a
 * UiNavigationRequest. That request is checked with the shared content-type resolver under the SDK
 * source, then resolved again under the request's own source to choose between a popup and direct
 * navigation. Destinations are opened through the IntentDispatcher, and direct opens and debug
 * toasts are posted to the UI thread.
 */
package com.bellabex.android.app.ui.core.intent;

import android.app.Activity;
import android.view.View;

import com.bellabex.android.app.R;
import com.bellabex.android.app.optional.prefs.DebugPrefsImpl;
import com.bellabex.android.app.ui.components.preferences.AppPreferences;
import com.bellabex.android.app.ui.core.common.notifications.inapp.ActivityNotificationController;
import com.bellabex.android.app.ui.core.common.notifications.inapp.BellabexToast;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.app.ui.core.intent.factory.IntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.IntentFactoryImpl;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.app.util.DebugPrefs;
import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.model.content.ContentDetails;
import com.bellabex.android.common.model.content.types.ContentActionType;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.logic.navigation.ContentTypeNavigationLogicResolver;
import com.bellabex.android.ui.logic.navigation.enums.Destination;
import com.bellabex.android.ui.logic.navigation.enums.Source;
import com.bellabex.android.ui.logic.navigation.payload.NavigationAction;
import com.bellabex.android.ui.model.BasketDisplayableItem;
import com.bellabex.android.ui.model.UiNavigationRequest;
import com.bellabex.android.ui.model.UiNavigationRequestImpl;

/**
 * Contains application specific logic about how to handle actions associated with the
 * content item received in a {@link NavigationRequest}.
 */
public final class NavigationRequestHelper
{
    /**
     * One resolver is shared by all instances and used both for the actionability check and for
     * the final resolution.
     */
    private final static ContentTypeNavigationLogicResolver RESOLVER = new ContentTypeNavigationLogicResolver();

    private final Activity mActivity;
    private final AppPreferences mAppPreferences;
    private final ActivityNotificationController mNotificationController;
    private final DebugPrefs mDebugPrefs;
    private final IntentFactory mIntentFactory;
    private final IntentDispatcher mIntentDispatcher;


    public NavigationRequestHelper(
            Activity activity,
            IntentDispatcher intentDispatcher,
            ActivityNotificationController notificationController)
    {
        mActivity = activity;
        // Preferences, the intent factory and debug prefs are built from the activity, while the
        // dispatcher and notification controller come from the caller.
        mAppPreferences = new AppPreferences(activity);
        mIntentFactory = new IntentFactoryImpl(activity);
        mIntentDispatcher = intentDispatcher;
        mNotificationController = notificationController;
        mDebugPrefs = new DebugPrefsImpl(activity);
    }


    /**
     * Returns true only when the request has content and details and the action resolved for the
     * SDK source has a destination other than NONE. It logs a summary and passes it to
     * showDebugToast on every call.
     */
    private boolean isActionable(final NavigationRequest request)
    {
        boolean isActionable = false;
        final String ret;
        ContentType contentType = null;
        ContentActionType actionType = null;
        NavigationAction expectedAction = null;
        // A null anywhere in this chain leaves expectedAction null, which selects the warning
        // message below.
        if(request != null && request.getContent() != null && request.getContent().getDetails() != null)
        {
            final ContentDetails details = request.getContent().getDetails();
            contentType = details.getContentTypeEnum();
            actionType = details.getActionTypeEnum();
            expectedAction = RESOLVER.getDefinitionFor(contentType).resolve(Source.SDK, actionType);
            if(expectedAction.getNavigateTo() != Destination.NONE)
            {
                isActionable = true;
            }
        }

        // In the else branch request cannot be null, because expectedAction is only assigned
        // inside the null-checked block above.
        if(expectedAction == null)
        {
            ret = "NavigationRequest does not contain an action.";
            AppLog.w(ret);
        }
        else
        {
            ret = "NavigationRequest {" +
                    "class: " + request.getClass().getSimpleName() +
                    ", ContentType: " + contentType +
                    ", ActionType: " + actionType +
                    ", Expected Action: " + expectedAction.getNavigateTo() +
                    ", Popup: " + expectedAction.showPopup() +
                    '}';
            AppLog.d(ret);
        }
        showDebugToast(ret);
        return isActionable;
    }


    public void navigate(final View view,
                         final BasketDisplayableItem request)
    {
        // An item that can be viewed without registration, or any item once the user is
        // registered, goes on to navigation; otherwise the registration intent is dispatched.
        if(request.canBeViewedWithoutRegistration() || mAppPreferences.isUserRegistered())
        {
            navigate(view, new UiNavigationRequestImpl(request));
        }
        else
        {
            mIntentDispatcher.dispatch(view, mIntentFactory.getRegistrationIntent());
        }
    }


    public void navigate(final View view,
                         final UiNavigationRequest uiRequest)
    {
        // The check uses the SDK source, but the action that runs is resolved with the request's
        // own source, so the two can differ. Example: if the SDK source resolves to NONE, nothing
        // happens even when the UI source would navigate.
        if(isActionable(uiRequest.getNavigationRequest()))
        {
            final NavigationRequest request = uiRequest.getNavigationRequest();
            final ContentActionType actionTypeEnum = request.getContent().getDetails().getActionTypeEnum();
            final NavigationAction action =
                    RESOLVER.getDefinitionFor(request).resolve(uiRequest.getSource(),actionTypeEnum);
            final boolean canNavigate = action.getNavigateTo() != Destination.NONE;
            if(action.showPopup())
            {
                // A request with no notification gives an empty message.
                final CharSequence message = request.getNotification() == null
                        ? "" : request.getNotification().getBody();
                // With no destination, the notification is still shown but is given a null
                // listener.
                final View.OnClickListener listener = !canNavigate ? null : new View.OnClickListener()
                {
                    @Override
                    public void onClick(final View v)
                    {
                        mIntentDispatcher.open(v, uiRequest);
                    }
                };
                mNotificationController.showNotification(message, mActivity.getString(R.string.snackbar_open), listener);
            }
            else if(canNavigate)
            {
                // With no popup and a destination, the request opens straight away; with neither,
                // nothing happens.
                open(view, uiRequest);
            }
        }
    }


    private void open(final View view, final UiNavigationRequest request)
    {
        // runOnUiThread runs the block at once when already on the UI thread and queues it
        // otherwise.
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                mIntentDispatcher.open(view, request);
            }
        });
    }


    private void showDebugToast(final CharSequence text)
    {
        // The toast appears only when the debug preference for annotating feed items is on, and it
        // is posted so it is shown on the UI thread.
        if(mDebugPrefs.annotateDataFeedItems())
        {
            mActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    BellabexToast.showDebug(mActivity, text, BellabexToast.Length.SHORT);
                }
            });
        }
    }
}
