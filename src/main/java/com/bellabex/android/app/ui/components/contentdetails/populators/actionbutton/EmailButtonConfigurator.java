/*
 * Sets the email action button for both Content and goodie items, keeping the base intent flow and
 * supplying an EmailIntentFactory and two labels.
 */
package com.bellabex.android.app.ui.components.contentdetails.populators.actionbutton;

import android.content.Context;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.AbstractActionIntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.EmailIntentFactory;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.model.GoodieItem;

class EmailButtonConfigurator extends ButtonConfigurator {

    protected EmailButtonConfigurator(Context context, IntentDispatcher intentDispatcher) {
        super(context, intentDispatcher);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.EMAIL;
    }

    @Override
    protected AbstractActionIntentFactory getActionIntentFactory() {
        // A new factory is built on each base getIntent call, wired to the shared intent factory.
        return new EmailIntentFactory(getContext(), getIntentFactory());
    }

    @Override
    public CharSequence getText(Content item) {
        CharSequence buttonText;
        // The register text appears under the same condition that makes the base getIntent return
        // the registration intent; otherwise the open text is shown.
        if(shouldOpenRegistrationFlow(item.getDetails())) {
            buttonText = getText(R.string.content_details_action_email_register);
        } else {
            buttonText = getText(R.string.content_details_action_email_open);
        }
        return buttonText;
    }

    @Override
    public CharSequence getText(GoodieItem item) {
        // Goodies reuse the Content label through their wrapped content.
        return getText(item.getContentItem().getContent());
    }
}
