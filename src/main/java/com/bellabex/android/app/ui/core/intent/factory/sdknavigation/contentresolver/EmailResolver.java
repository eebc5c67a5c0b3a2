/*
 * Resolver for EMAIL content. It reuses AbstractEmailResolver's rule that the wrapped request must
 * be an EmailNavigationRequest, and hands accepted requests to its own EmailIntentFactory.
 */
package com.bellabex.android.app.ui.core.intent.factory.sdknavigation.contentresolver;

import android.content.Context;

import com.bellabex.android.app.ui.core.intent.factory.IntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.AbstractActionIntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.EmailIntentFactory;
import com.bellabex.android.common.model.content.types.ContentType;

class EmailResolver extends AbstractEmailResolver {
    private final AbstractActionIntentFactory mFactory;

    public EmailResolver(final Context context, final IntentFactory intentFactory) {
        // Each instance owns its own factory, unlike the single static factory shared by
        // AbstractDummyResolver subclasses.
        mFactory = new EmailIntentFactory(context, intentFactory);
        validateIntentFactory();
    }

    @Override
    protected AbstractActionIntentFactory getActionIntentFactory() {
        return mFactory;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.EMAIL;
    }
}
