/*
 * Link variant of the action factory. The action parses the request's link into a Uri and asks the
 * IntentFactory for an intent that opens it. The details intent opens ContentDetailsActivity for
 * the same request.
 */
package com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bellabex.android.app.ui.components.contentdetails.ContentDetailsActivity;
import com.bellabex.android.app.ui.core.intent.factory.IntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.IntentFactoryUtils;
import com.bellabex.android.common.events.navigation.LinkNavigationRequest;
import com.bellabex.android.ui.model.UiNavigationRequest;

abstract class AbstractLinkActionIntentFactory extends AbstractActionIntentFactory {
    /**
     * Default Constructor.
     *
     * @param context {@link Context}
     */
    public AbstractLinkActionIntentFactory(Context context, IntentFactory intentFactory) {
        super(context, intentFactory);
    }

    @Override
    protected Intent createActionIntent(UiNavigationRequest mNavigationRequest) {
        // The wrapped request must be a LinkNavigationRequest; any other type makes this cast
        // throw ClassCastException.
        final LinkNavigationRequest request = (LinkNavigationRequest) mNavigationRequest.getNavigationRequest();
        final Uri uri = IntentFactoryUtils.parseUri(request.getLink());
        return getIntentFactory().getOpenIntent(uri);
    }

    @Override
    protected Intent createDetailsIntent(UiNavigationRequest request) {
        return ContentDetailsActivity.getIntent(getContext(), request);
    }
}
