/*
 * Resolver for LINK content. It inherits AbstractLinkResolver's LinkNavigationRequest class rule
 * and turns accepted requests into an Intent with its own LinkIntentFactory.
 */
package com.bellabex.android.app.ui.core.intent.factory.sdknavigation.contentresolver;

import android.content.Context;

import com.bellabex.android.app.ui.core.intent.factory.IntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.AbstractActionIntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.LinkIntentFactory;
import com.bellabex.android.common.model.content.types.ContentType;

class LinkResolver extends AbstractLinkResolver {
    private final AbstractActionIntentFactory mFactory;

    public LinkResolver(final Context context, final IntentFactory intentFactory) {
        mFactory = new LinkIntentFactory(context, intentFactory);
        validateIntentFactory();
    }

    @Override
    protected AbstractActionIntentFactory getActionIntentFactory() {
        return mFactory;
    }

    @Override
    public ContentType getContentType() {
        // A LINK_COMPETITION request never reaches this resolver, because the common check
        // compares content types exactly.
        return ContentType.LINK;
    }
}
