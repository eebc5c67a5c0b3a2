/*
 * Builds intents for HTML game content. The action takes the GameStartRequest carried by the
 * navigation request and asks the IntentFactory for an intent that opens it, and the details
 * intent opens ContentDetailsActivity. The HTML_GAME navigation definition decides which of the
 * two getIntent returns.
 */
package com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver;

import android.content.Context;
import android.content.Intent;

import com.bellabex.android.app.ui.components.contentdetails.ContentDetailsActivity;
import com.bellabex.android.app.ui.core.intent.factory.IntentFactory;
import com.bellabex.android.common.events.navigation.GameNavigationRequest;
import com.bellabex.android.common.kit.GameStartRequest;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.logic.navigation.ContentTypeNavigationLogicResolver;
import com.bellabex.android.ui.logic.navigation.NavigationLogicDefinition;
import com.bellabex.android.ui.model.UiNavigationRequest;

public class HtmlGameIntentFactory extends AbstractActionIntentFactory {

    /**
     * Resolved once per instance for HTML_GAME, and assigned only after the superclass constructor
     * has returned.
     */
    private final NavigationLogicDefinition mLogicBox = new ContentTypeNavigationLogicResolver().getDefinitionFor(getContentType());

    public HtmlGameIntentFactory(Context context, IntentFactory intentFactory) {
        super(context, intentFactory);
        validateNavigationLogic();
    }

    @Override
    protected Intent createActionIntent(UiNavigationRequest request) {
        // The wrapped request must be a GameNavigationRequest; any other type makes this cast
        // throw ClassCastException.
        final GameNavigationRequest gameNavigationRequest = (GameNavigationRequest) request.getNavigationRequest();
        final GameStartRequest payload = gameNavigationRequest.getGameStartRequest();
        return getIntentFactory().getOpenIntent(payload);
    }

    @Override
    protected Intent createDetailsIntent(UiNavigationRequest request) {
        return ContentDetailsActivity.getIntent(getContext(), request);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.HTML_GAME;
    }

    @Override
    protected NavigationLogicDefinition getNavigationLogic() {
        return mLogicBox;
    }
}
