/*
 * Email variant of the action factory. The action builds a send-email intent from the request's
 * address, subject and body, and the details intent opens ContentDetailsActivity for the same
 * request.
 */
package com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver;

import android.content.Context;
import android.content.Intent;

import com.bellabex.android.app.data.model.EmailPayload;
import com.bellabex.android.app.ui.components.contentdetails.ContentDetailsActivity;
import com.bellabex.android.app.ui.core.intent.factory.IntentFactory;
import com.bellabex.android.common.events.navigation.EmailNavigationRequest;
import com.bellabex.android.ui.model.UiNavigationRequest;

abstract class AbstractEmailActionIntentFactory extends AbstractActionIntentFactory {

    public AbstractEmailActionIntentFactory(Context context, IntentFactory intentFactory) {
        super(context, intentFactory);
    }

    /**
     * Final, so email subclasses cannot change the action. The wrapped request must be an
     * EmailNavigationRequest, or this cast throws ClassCastException.
     */
    @Override
    protected final Intent createActionIntent(UiNavigationRequest mNavigationRequest) {

        final EmailNavigationRequest request = (EmailNavigationRequest) mNavigationRequest.getNavigationRequest();

        final EmailPayload payload = new EmailPayload(request.getEmail(), request.getSubject(), request.getBody());

        return getIntentFactory().getSendEmailIntent(payload);
    }

    @Override
    protected Intent createDetailsIntent(final UiNavigationRequest request) {
        return ContentDetailsActivity.getIntent(getContext(), request);
    }
}
