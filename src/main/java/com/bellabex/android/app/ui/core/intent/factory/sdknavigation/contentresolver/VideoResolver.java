/*
 * Resolver for VIDEO content. It accepts a request only when the common checks pass and the
 * wrapped navigation request is a VideoNavigationRequest. Accepted requests are turned into an
 * Intent by the VideoIntentFactory built from the given context and intent factory.
 */
package com.bellabex.android.app.ui.core.intent.factory.sdknavigation.contentresolver;

import android.content.Context;

import com.bellabex.android.app.ui.core.intent.factory.IntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.AbstractActionIntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.VideoIntentFactory;
import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.events.navigation.VideoNavigationRequest;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.model.UiNavigationRequest;

class VideoResolver extends AbstractResolver {
    /**
     * This is the class test for validate. A subclass instance of VideoNavigationRequest also
     * matches, and a null wrapped request fails.
     */
    private static final Class<? extends NavigationRequest> ACCEPTED_CLASS = VideoNavigationRequest.class;
    private final AbstractActionIntentFactory mFactory;

    public VideoResolver(final Context context, final IntentFactory intentFactory) {
        mFactory = new VideoIntentFactory(context, intentFactory);
        validateIntentFactory();
    }

    @Override
    protected AbstractActionIntentFactory getActionIntentFactory() {
        return mFactory;
    }

    @Override
    public boolean validate(final UiNavigationRequest item) {
        // Example: a VIDEO request that wraps a GameNavigationRequest passes the common checks but
        // fails here, so no Intent is produced.
        return ACCEPTED_CLASS.isInstance(item.getNavigationRequest());
    }

    @Override
    public ContentType getContentType() {
        return ContentType.VIDEO;
    }
}
