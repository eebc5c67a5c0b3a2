package com.bellabex.android.app.ui.core.intent.factory.sdknavigation.contentresolver;

import com.bellabex.android.common.events.navigation.LinkNavigationRequest;
import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.ui.model.UiNavigationRequest;

/**
 * Resolves all possible {@link LinkNavigationRequest}s that can exist A facade to the injected
 * {@link AbstractActionIntentFactory}.
 */
abstract class AbstractLinkResolver extends AbstractResolver {

    private static final Class<? extends NavigationRequest> ACCEPTED_CLASS = LinkNavigationRequest.class;

    /**
     * Accepts an inner request that is a LinkNavigationRequest or subclass; a null inner request
     * fails, since isInstance returns false for null.
     */
    @Override
    public boolean validate(final UiNavigationRequest item) {
        return ACCEPTED_CLASS.isInstance(item.getNavigationRequest());
    }
}
