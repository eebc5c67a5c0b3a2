/*
 * Resolver for MOVIE_DETAIL content. It accepts a request only when the common checks pass and the
 * wrapped navigation request is a MovieDetailsNavigationRequest. Accepted requests are turned into
 * an Intent by a MovieDetailsIntentFactory built from the given context and intent factory.
 */
package com.bellabex.android.app.ui.core.intent.factory.sdknavigation.contentresolver;

import android.content.Context;

import com.bellabex.android.app.ui.core.intent.factory.IntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.AbstractActionIntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.MovieDetailsIntentFactory;
import com.bellabex.android.common.events.navigation.MovieDetailsNavigationRequest;
import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.model.UiNavigationRequest;

class MovieDetailsResolver extends AbstractResolver {

    /**
     * This is the class test for validate. Subclasses of MovieDetailsNavigationRequest also match,
     * and a null wrapped request fails.
     */
    private static final Class<? extends NavigationRequest> ACCEPTED_CLASS = MovieDetailsNavigationRequest.class;
    private final AbstractActionIntentFactory mFactory;

    public MovieDetailsResolver(final Context context, final IntentFactory intentFactory) {
        mFactory = new MovieDetailsIntentFactory(context, intentFactory);
        validateIntentFactory();
    }

    @Override
    protected AbstractActionIntentFactory getActionIntentFactory() {
        return mFactory;
    }

    @Override
    public boolean validate(final UiNavigationRequest item) {
        // Example: a MOVIE_DETAIL request that wraps a VideoNavigationRequest passes the common
        // checks but fails here, so resolve returns null.
        return ACCEPTED_CLASS.isInstance(item.getNavigationRequest());
    }

    @Override
    public ContentType getContentType() {
        return ContentType.MOVIE_DETAIL;
    }
}
