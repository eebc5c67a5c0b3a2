/*
 * Builds the label and click action for a content action button, with one subclass per content
 * type. A configure call asks the subclass for the text and then resolves an Intent. When the
 * content requires registration and the stored preferences show no registered user, that Intent is
 * the registration intent. Otherwise it comes from the subclass's action intent factory, and link
 * or link-competition content also logs an external-link analytics event at that point. Text and
 * Intent are fixed onto the TextView at configure time, and a click dispatches the captured Intent
 * through the shared IntentDispatcher.
 */
package com.bellabex.android.app.ui.components.contentdetails.populators.actionbutton;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bellabex.android.app.ui.components.preferences.AppPreferences;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.app.ui.core.intent.factory.IntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.AbstractActionIntentFactory;
import com.bellabex.android.app.ui.utils.ViewUtils;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.ContentDetails;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.common.util.AnalyticsLogger;
import com.bellabex.android.ui.model.GoodieItem;
import com.bellabex.android.ui.model.UiNavigationRequestImpl;

/**
 * Subclasses supply the content type key, the texts and the action factory, and may override
 * getIntent. Both configure overloads run the same flow and differ only in whether a Content or a
 * GoodieItem feeds it.
 */
abstract class ButtonConfigurator {

    private final IntentDispatcher intentDispatcher;
    private final IntentFactory intentFactory;
    private final Context context;
    private final AppPreferences appPreferences;

    protected ButtonConfigurator(Context context, IntentDispatcher intentDispatcher) {
        // Each configurator builds its own preferences instance. It is read on every
        // shouldOpenRegistrationFlow call, so registration status is checked when text or intent
        // is resolved, not once here.
        appPreferences = new AppPreferences(context);
        this.context = context;
        this.intentDispatcher = intentDispatcher;
        // Fetched once from the dispatcher and kept; getRegistrationIntent and subclasses that
        // build action factories use this same instance.
        this.intentFactory = intentDispatcher.getIntentFactory();
    }

    public abstract ContentType getContentType();

    protected abstract CharSequence getText(Content item);

    protected abstract CharSequence getText(GoodieItem item);

    protected abstract AbstractActionIntentFactory getActionIntentFactory();

    /**
     * Text is resolved before the intent. Both are computed now and the intent is captured by the
     * listener, so a later change in registration status is not seen until configure runs again.
     */
    public void configure(TextView actionButton, Content item) {
        CharSequence buttonText = getText(item);
        Intent intent = getIntent(item);
        setupButton(actionButton, buttonText, intent);
    }

    public void configure(TextView actionButton, GoodieItem item) {
        CharSequence buttonText = getText(item);
        Intent intent = getIntent(item);
        setupButton(actionButton, buttonText, intent);
    }

    protected Context getContext() {
        return context;
    }

    public Intent getIntent(GoodieItem item){
        Intent intent;
        if(shouldOpenRegistrationFlow(item.getContentItem().getContent().getDetails())) {
            intent = getRegistrationIntent();
        } else {
            AbstractActionIntentFactory intentFactory = getActionIntentFactory();
            // Goodie items are wrapped in a navigation request for the factory, whereas the
            // Content overload passes the content object directly.
            intent = intentFactory.getActionIntent(new UiNavigationRequestImpl(item));
            ContentType contentType = item.getContentItem().getContent().getDetails().getContentTypeEnum();
            // send analytic if this is a link
            boolean sendAnalyticForGoodie = contentType != null && (contentType.equals(ContentType.LINK) || contentType.equals(ContentType.LINK_COMPETITION));
            if (sendAnalyticForGoodie) {
                // The second argument marks the goodie source; the Content overload passes
                // CONTENT_ITEM instead.
                AnalyticsLogger.ANALYTICS_LOGGER.logExternalLink(item.getContentItem().getContent(), "GOODIE_ITEM");
            }
        }
        return intent;
    }

    public Intent getIntent(Content content) {
        Intent intent;
        if(shouldOpenRegistrationFlow(content.getDetails())) {
            intent = getRegistrationIntent();
        } else {
            AbstractActionIntentFactory intentFactory = getActionIntentFactory();
            intent = intentFactory.getActionIntent(content);
            ContentType contentType = content.getDetails().getContentTypeEnum();
            // send analytic if this is a link
            boolean sendAnalytic = contentType != null && (contentType.equals(ContentType.LINK) || contentType.equals(ContentType.LINK_COMPETITION));
            if(sendAnalytic) {
                AnalyticsLogger.ANALYTICS_LOGGER.logExternalLink(content, "CONTENT_ITEM");
            }
        }
        return intent;
    }

    protected IntentFactory getIntentFactory() {
        return intentFactory;
    }

    /**
     * Used whenever shouldOpenRegistrationFlow holds, in place of the type-specific action intent.
     */
    protected Intent getRegistrationIntent() {
        return intentFactory.getRegistrationIntent();
    }

    protected CharSequence getText(int resId) {
        return context.getText(resId);
    }

    /* Internal */
    private void setupButton(TextView actionButton, CharSequence buttonText, final Intent intent) {
        // Text is applied even when the intent is null, so a labelled button with no action is
        // possible, for example a consumed email competition.
        ViewUtils.setTextOrHide(actionButton, buttonText);

        View.OnClickListener onClickListener;
        if (intent == null) {
            AppLog.w("Null intent");
            // A null listener is set instead of leaving the old one, so a reused TextView does not
            // keep a click action from an earlier item.
            onClickListener = null;
        } else {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intentDispatcher.dispatch(view, intent);
                }
            };
        }
        actionButton.setOnClickListener(onClickListener);
    }

    /**
     * True only when both hold. Example: required=true with registered=false gives true;
     * required=true with registered=true gives false; required=false always gives false.
     */
    protected boolean shouldOpenRegistrationFlow(ContentDetails details) {
        return details.isRegistrationRequired() && !appPreferences.isUserRegistered();
    }
}
