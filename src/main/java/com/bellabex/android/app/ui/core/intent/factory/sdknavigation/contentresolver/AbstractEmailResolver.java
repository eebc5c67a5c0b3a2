package com.bellabex.android.app.ui.core.intent.factory.sdknavigation.contentresolver;

import com.bellabex.android.common.events.navigation.EmailNavigationRequest;
import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.ui.model.UiNavigationRequest;

/**
 * Resolves all possible {@link EmailNavigationRequest}s that can exist A facade to the injected
 * {@link AbstractActionIntentFactory}.
 */
abstract class AbstractEmailResolver extends AbstractResolver {

    private static final Class<? extends NavigationRequest> ACCEPTED_CLASS = EmailNavigationRequest.class;

    /**
     * Final, so email subclasses cannot widen or narrow acceptance: the inner request must be an
     * EmailNavigationRequest or a subclass of it.
     */
    @Override
    public final boolean validate(final UiNavigationRequest item) {
        return ACCEPTED_CLASS.isInstance(item.getNavigationRequest());
    }

}
