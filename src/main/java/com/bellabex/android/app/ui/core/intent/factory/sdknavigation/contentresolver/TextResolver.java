/*
 * Resolver for TEXT content. It accepts a request only when the common checks pass and the wrapped
 * navigation request is a TextNavigationRequest. Accepted requests are turned into an Intent by a
 * TextIntentFactory built in the constructor.
 */
package com.bellabex.android.app.ui.core.intent.factory.sdknavigation.contentresolver;

import android.content.Context;

import com.bellabex.android.app.ui.core.intent.factory.IntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.AbstractActionIntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.TextIntentFactory;
import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.events.navigation.TextNavigationRequest;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.model.UiNavigationRequest;

class TextResolver extends AbstractResolver {

    /**
     * This is the class test for validate. A subclass instance of TextNavigationRequest also
     * matches, and a null wrapped request fails.
     */
    private static final Class<? extends NavigationRequest> ACCEPTED_CLASS = TextNavigationRequest.class;
    private final AbstractActionIntentFactory mFactory;

    public TextResolver(final Context context, final IntentFactory intentFactory) {
        mFactory = new TextIntentFactory(context, intentFactory);
        validateIntentFactory();
    }

    @Override
    protected AbstractActionIntentFactory getActionIntentFactory() {
        return mFactory;
    }

    @Override
    public boolean validate(final UiNavigationRequest item) {
        // Example: a TEXT request that wraps a CouponNavigationRequest fails here, a warning is
        // logged, and resolve returns null.
        return ACCEPTED_CLASS.isInstance(item.getNavigationRequest());
    }

    @Override
    public ContentType getContentType() {
        return ContentType.TEXT;
    }
}
