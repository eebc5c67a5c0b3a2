/*
 * Resolver for EMAIL_COMPETITION content. The class rule inherited from AbstractEmailResolver
 * requires an EmailNavigationRequest, and matching requests are turned into an Intent by an
 * EmailCompetitionIntentFactory built once in the constructor.
 */
package com.bellabex.android.app.ui.core.intent.factory.sdknavigation.contentresolver;

import android.content.Context;

import com.bellabex.android.app.ui.core.intent.factory.IntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.AbstractActionIntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.EmailCompetitionIntentFactory;
import com.bellabex.android.common.model.content.types.ContentType;

class EmailCompetitionResolver extends AbstractEmailResolver {
    private final AbstractActionIntentFactory mFactory;

    public EmailCompetitionResolver(final Context context, final IntentFactory intentFactory) {
        mFactory = new EmailCompetitionIntentFactory(context, intentFactory);
        validateIntentFactory();
    }

    @Override
    protected AbstractActionIntentFactory getActionIntentFactory() {
        return mFactory;
    }

    @Override
    public ContentType getContentType() {
        // The registry stores this resolver under this value, and the common check compares the
        // request's content type against it.
        return ContentType.EMAIL_COMPETITION;
    }
}
