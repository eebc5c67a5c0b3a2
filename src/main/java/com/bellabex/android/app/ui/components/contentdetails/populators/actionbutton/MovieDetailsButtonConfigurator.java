/*
 * Sets the movie detail action button for both Content and goodie items, keeping the base intent
 * flow and supplying a MovieDetailsIntentFactory and two labels.
 */
package com.bellabex.android.app.ui.components.contentdetails.populators.actionbutton;

import android.content.Context;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.AbstractActionIntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.MovieDetailsIntentFactory;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.model.GoodieItem;

class MovieDetailsButtonConfigurator extends ButtonConfigurator {

    protected MovieDetailsButtonConfigurator(Context context, IntentDispatcher intentDispatcher) {
        super(context, intentDispatcher);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.MOVIE_DETAIL;
    }

    @Override
    public CharSequence getText(Content item) {
        CharSequence buttonText;
        if(shouldOpenRegistrationFlow(item.getDetails())) {
            // The register text matches the case where the base getIntent returns the registration
            // intent; otherwise the open text is shown.
            buttonText = getText(R.string.content_details_action_movie_register);
        } else {
            buttonText = getText(R.string.content_details_action_movie_open);
        }
        return buttonText;
    }

    @Override
    protected AbstractActionIntentFactory getActionIntentFactory() {
        // A new factory is built on each base getIntent call, wired to the shared intent factory.
        return new MovieDetailsIntentFactory(getContext(), getIntentFactory());
    }

    @Override
    public CharSequence getText(GoodieItem item) {
        // Goodies reuse the Content label through their wrapped content.
        return getText(item.getContentItem().getContent());
    }
}
