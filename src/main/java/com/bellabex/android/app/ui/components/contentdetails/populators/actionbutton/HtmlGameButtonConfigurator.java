/*
 * Sets the HTML game action button for both Content and goodie items, keeping the base intent flow
 * and supplying an HtmlGameIntentFactory and two labels.
 */
package com.bellabex.android.app.ui.components.contentdetails.populators.actionbutton;

import android.content.Context;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.AbstractActionIntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.HtmlGameIntentFactory;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.model.GoodieItem;

class HtmlGameButtonConfigurator extends ButtonConfigurator {

    protected HtmlGameButtonConfigurator(Context context, IntentDispatcher intentDispatcher) {
        super(context, intentDispatcher);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.HTML_GAME;
    }

    @Override
    protected AbstractActionIntentFactory getActionIntentFactory() {
        // A new factory is built on each base getIntent call, wired to the shared intent factory.
        return new HtmlGameIntentFactory(getContext(), getIntentFactory());
    }

    @Override
    public CharSequence getText(Content item) {
        CharSequence buttonText;
        // The register text appears exactly when the base getIntent would return the registration
        // intent for these details; otherwise the open text is shown.
        if(shouldOpenRegistrationFlow(item.getDetails())) {
            buttonText = getText(R.string.content_details_action_game_register);
        } else {
            buttonText = getText(R.string.content_details_action_game_open);
        }
        return buttonText;
    }

    @Override
    public CharSequence getText(GoodieItem item) {
        // Goodies reuse the Content label through their wrapped content.
        return getText(item.getContentItem().getContent());
    }
}
