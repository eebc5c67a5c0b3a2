/*
 * Configures the email competition button for goodie items only. Content input logs a warning and
 * yields null text and a null intent. Once a goodie is consumed, the label reads as entered and
 * the intent is null. The button therefore keeps its text, but setupButton attaches no click
 * action.
 */
package com.bellabex.android.app.ui.components.contentdetails.populators.actionbutton;

import android.content.Context;
import android.content.Intent;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.intent.NavLog;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.AbstractActionIntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.EmailCompetitionIntentFactory;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.ContentDetails;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.model.GoodieItem;
import com.bellabex.android.ui.model.UiNavigationRequestImpl;

class EmailCompetitionButtonConfigurator extends ButtonConfigurator {

    protected EmailCompetitionButtonConfigurator(Context context, IntentDispatcher intentDispatcher) {
        super(context, intentDispatcher);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.EMAIL_COMPETITION;
    }

    @Override
    protected AbstractActionIntentFactory getActionIntentFactory() {
        return new EmailCompetitionIntentFactory(getContext(), getIntentFactory());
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

        // Checked before registration. A consumed item therefore gets no action even when the user
        // still needs to register, while getText still shows the register text in that case.
        if(item.isConsumed()) {
            // action was taken already, return a null intent
            return null;
        }

        Intent intent;
        if(shouldOpenRegistrationFlow(item.getContentItem().getContent().getDetails())) {
            intent = getRegistrationIntent();
        } else {
            AbstractActionIntentFactory intentFactory = getActionIntentFactory();
            // A fresh EmailCompetitionIntentFactory is built for each call; no analytics are
            // logged on this path.
            intent = intentFactory.getActionIntent(new UiNavigationRequestImpl(item));
        }
        return intent;
    }

    @Override
    public CharSequence getText(GoodieItem item) {
        ContentDetails details = item.getContentItem().getContentDetails();
        CharSequence buttonText;
        // Example: registered user with an unconsumed item gives the enter text; the same item
        // once consumed gives the entered text.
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
