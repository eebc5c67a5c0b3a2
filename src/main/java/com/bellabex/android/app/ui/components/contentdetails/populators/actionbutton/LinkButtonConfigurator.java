/*
 * Sets the link action button for both Content and goodie items with a LinkIntentFactory and two
 * labels. The inherited getIntent logs an external-link analytics event when the details report
 * the LINK type.
 */
package com.bellabex.android.app.ui.components.contentdetails.populators.actionbutton;

import android.content.Context;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.AbstractActionIntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.LinkIntentFactory;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.model.GoodieItem;

class LinkButtonConfigurator extends ButtonConfigurator {

    protected LinkButtonConfigurator(Context context, IntentDispatcher intentDispatcher) {
        super(context, intentDispatcher);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.LINK;
    }

    @Override
    protected AbstractActionIntentFactory getActionIntentFactory() {
        // A new factory is built on each base getIntent call, wired to the shared intent factory.
        return new LinkIntentFactory(getContext(), getIntentFactory());
    }

    @Override
    public CharSequence getText(Content item) {
        CharSequence buttonText;
        // The register text matches the case where the base getIntent returns the registration
        // intent, which skips the analytics event; otherwise the open text is shown.
        if(shouldOpenRegistrationFlow(item.getDetails())) {
            buttonText = getText(R.string.content_details_action_link_register);
        } else {
            buttonText = getText(R.string.content_details_action_link_open);
        }
        return buttonText;
    }

    @Override
    public CharSequence getText(GoodieItem item) {
        // Goodies reuse the Content label through their wrapped content.
        return getText(item.getContentItem().getContent());
    }
}
