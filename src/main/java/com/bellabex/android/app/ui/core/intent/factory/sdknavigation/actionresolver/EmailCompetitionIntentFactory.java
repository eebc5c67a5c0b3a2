/*
 * Builds intents for email-competition content. The action asks the IntentFactory for an
 * email-competition intent keyed by the request's basket item id, and the details intent opens
 * ContentDetailsActivity. The outcome between them comes from the EMAIL_COMPETITION navigation
 * definition.
 */
package com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver;

import android.content.Context;
import android.content.Intent;

import com.bellabex.android.app.ui.components.contentdetails.ContentDetailsActivity;
import com.bellabex.android.app.ui.core.intent.NavLog;
import com.bellabex.android.app.ui.core.intent.factory.IntentFactory;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.logic.navigation.ContentTypeNavigationLogicResolver;
import com.bellabex.android.ui.logic.navigation.NavigationLogicDefinition;
import com.bellabex.android.ui.model.UiNavigationRequest;

public class EmailCompetitionIntentFactory extends AbstractActionIntentFactory {

    /**
     * Resolved once per instance for this factory's content type. It is assigned after the
     * superclass constructor and before validateNavigationLogic runs in this class's constructor.
     */
    private final NavigationLogicDefinition mLogicBox = new ContentTypeNavigationLogicResolver().getDefinitionFor(getContentType());

    /**
     * Default Constructor.
     *
     * @param context {@link Context}
     * @param intentFactory IntentFactory
     */
    public EmailCompetitionIntentFactory(Context context, IntentFactory intentFactory) {
        super(context, intentFactory);
        validateNavigationLogic();
    }

    @Override
    protected final Intent createActionIntent(final UiNavigationRequest uiNavigationRequest) {
        // Unlike the plain email factory, this action reads no address, subject or body and passes
        // only the basket item id. The method is final, so subclasses cannot change it.
        NavLog.d("Getting intent for baskedItemId: " + uiNavigationRequest.getBasketItemId());
        return getIntentFactory().getEmailCompetitionIntent(uiNavigationRequest.getBasketItemId());
    }

    @Override
    protected Intent createDetailsIntent(UiNavigationRequest request) {
        return ContentDetailsActivity.getIntent(getContext(), request);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.EMAIL_COMPETITION;
    }

    @Override
    protected NavigationLogicDefinition getNavigationLogic() {
        return mLogicBox;
    }
}
