/*
 * Resolver for HTML_GAME content. It accepts a request only when the common checks pass and the
 * wrapped navigation request is a GameNavigationRequest. Accepted requests are turned into an
 * Intent by an HtmlGameIntentFactory built from the context and intent factory.
 */
package com.bellabex.android.app.ui.core.intent.factory.sdknavigation.contentresolver;

import android.content.Context;

import com.bellabex.android.app.ui.core.intent.factory.IntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.AbstractActionIntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.HtmlGameIntentFactory;
import com.bellabex.android.common.events.navigation.GameNavigationRequest;
import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.model.UiNavigationRequest;

class HtmlGameResolver extends AbstractResolver {

    /**
     * An instance of a subclass of GameNavigationRequest also matches, while a null wrapped
     * request does not.
     */
    private static final Class<? extends NavigationRequest> ACCEPTED_CLASS = GameNavigationRequest.class;
    private final AbstractActionIntentFactory mFactory;

    public HtmlGameResolver(final Context context, final IntentFactory intentFactory) {
        mFactory = new HtmlGameIntentFactory(context, intentFactory);
        validateIntentFactory();
    }

    @Override
    protected AbstractActionIntentFactory getActionIntentFactory() {
        return mFactory;
    }

    @Override
    public boolean validate(final UiNavigationRequest item) {
        // Example: an HTML_GAME request that wraps a LinkNavigationRequest fails here, a warning
        // is logged, and no Intent is produced.
        return ACCEPTED_CLASS.isInstance(item.getNavigationRequest());
    }

    @Override
    public ContentType getContentType() {
        return ContentType.HTML_GAME;
    }
}
