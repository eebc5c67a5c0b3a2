/*
 * Builds intents for link-competition content on top of the link base class. Its action parses the
 * request's link into a Uri and asks the IntentFactory to open it, and its details intent opens
 * ContentDetailsActivity. Both match what AbstractLinkActionIntentFactory builds. The
 * LINK_COMPETITION navigation definition picks between them.
 */
package com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bellabex.android.app.ui.components.contentdetails.ContentDetailsActivity;
import com.bellabex.android.app.ui.core.intent.factory.IntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.IntentFactoryUtils;
import com.bellabex.android.common.events.navigation.LinkNavigationRequest;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.logic.navigation.ContentTypeNavigationLogicResolver;
import com.bellabex.android.ui.logic.navigation.NavigationLogicDefinition;
import com.bellabex.android.ui.model.UiNavigationRequest;

/**
 * Implementation of {@link AbstractActionIntentFactory} for {@link ContentType#LINK_COMPETITION}
 */
public class LinkCompetitionIntentFactory extends AbstractLinkActionIntentFactory {
    /**
     * Resolved once per instance for LINK_COMPETITION, and assigned after the superclass
     * constructor returns.
     */
    private final NavigationLogicDefinition mLogicBox = new ContentTypeNavigationLogicResolver().getDefinitionFor(getContentType());

    public LinkCompetitionIntentFactory(Context context, IntentFactory intentFactory) {
        super(context, intentFactory);
        validateNavigationLogic();
    }

    @Override
    protected Intent createActionIntent(UiNavigationRequest navigationRequest) {
        // The wrapped request must be a LinkNavigationRequest, or this cast throws
        // ClassCastException. The link goes through IntentFactoryUtils.parseUri before it is
        // handed to the IntentFactory.
        final LinkNavigationRequest request = (LinkNavigationRequest) navigationRequest.getNavigationRequest();
        final Uri uri = IntentFactoryUtils.parseUri(request.getLink());
        return getIntentFactory().getOpenIntent(uri);
    }

    @Override
    protected Intent createDetailsIntent(UiNavigationRequest navigationRequest) {
        return ContentDetailsActivity.getIntent(getContext(), navigationRequest);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.LINK_COMPETITION;
    }

    @Override
    protected NavigationLogicDefinition getNavigationLogic() {
        return mLogicBox;
    }
}
