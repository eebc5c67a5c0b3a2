/*
 * Configures the link competition button for goodie items only. Content input logs a warning and
 * yields null text and a null intent. For goodies, the label tracks registration and whether the
 * item was consumed. The intent is the registration intent or one from a
 * LinkCompetitionIntentFactory. This override logs no analytics event, and it does not check
 * consumption, so the intent does not depend on it.
 */
package com.bellabex.android.app.ui.components.contentdetails.populators.actionbutton;

import android.content.Context;
import android.content.Intent;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.intent.NavLog;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.AbstractActionIntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.LinkCompetitionIntentFactory;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.ContentDetails;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.model.GoodieItem;
import com.bellabex.android.ui.model.UiNavigationRequestImpl;

class LinkCompetitionButtonConfigurator extends ButtonConfigurator {

    protected LinkCompetitionButtonConfigurator(Context context, IntentDispatcher intentDispatcher) {
        super(context, intentDispatcher);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.LINK_COMPETITION;
    }

    @Override
    protected AbstractActionIntentFactory getActionIntentFactory() {
        return new LinkCompetitionIntentFactory(getContext(), getIntentFactory());
    }

    @Override
    public CharSequence getText(Content item) {
        // Null text goes on to setupButton, and the matching null intent clears the click
        // listener.
        NavLog.w("This action needs a basket item");
        return null;
    }

    @Override
    public Intent getIntent(Content content) {
        NavLog.w("This action needs a basket item");
        return null;
    }

    @Override
    public Intent getIntent(GoodieItem item) {
        Intent intent;
        // Unlike the email competition variant, a consumed item still gets an intent here, so an
        // entered link competition keeps its click action.
        if(shouldOpenRegistrationFlow(item.getContentItem().getContent().getDetails())) {
            intent = getRegistrationIntent();
        } else {
            AbstractActionIntentFactory intentFactory = getActionIntentFactory();
            // A fresh factory is built for each call.
            intent = intentFactory.getActionIntent(new UiNavigationRequestImpl(item));
        }
        return intent;
    }

    @Override
    public CharSequence getText(GoodieItem item) {
        ContentDetails details = item.getContentItem().getContentDetails();
        CharSequence buttonText;
        // Example: registered user with a consumed item gives the entered text, and with an
        // unconsumed item gives the enter text; an unregistered user with registration required
        // gets the register text first.
        if(shouldOpenRegistrationFlow(details)) {
            buttonText = getText(R.string.content_details_action_competition_register);
        } else {
            boolean alreadyEntered = item.isConsumed();
            if(alreadyEntered) {
                buttonText = getText(R.string.content_details_action_competition_entered);
            } else {
                buttonText = getText(R.string.content_details_action_competition_enter);
            }
        }
        return buttonText;
    }
}
