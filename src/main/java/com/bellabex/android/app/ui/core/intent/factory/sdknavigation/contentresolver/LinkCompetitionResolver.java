/*
 * Resolver for LINK_COMPETITION content. AbstractLinkResolver supplies the rule that the wrapped
 * request must be a LinkNavigationRequest, and accepted requests go to a
 * LinkCompetitionIntentFactory created in the constructor.
 */
package com.bellabex.android.app.ui.core.intent.factory.sdknavigation.contentresolver;

import android.content.Context;

import com.bellabex.android.app.ui.core.intent.factory.IntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.AbstractActionIntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.LinkCompetitionIntentFactory;
import com.bellabex.android.common.model.content.types.ContentType;

class LinkCompetitionResolver extends AbstractLinkResolver {
    private final AbstractActionIntentFactory mFactory;

    public LinkCompetitionResolver(final Context context, final IntentFactory intentFactory) {
        mFactory = new LinkCompetitionIntentFactory(context, intentFactory);
        validateIntentFactory();
    }

    @Override
    protected AbstractActionIntentFactory getActionIntentFactory() {
        return mFactory;
    }

    @Override
    public ContentType getContentType() {
        // This value both keys the resolver in the registry and is the type the common check
        // requires of the request.
        return ContentType.LINK_COMPETITION;
    }
}
