/*
 * Builds intents for text content, which only has a details view. Details open
 * ContentDetailsActivity, and asking for the action throws, so getIntent throws whenever the TEXT
 * definition resolves to ACTION.
 */
package com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver;

import android.content.Context;
import android.content.Intent;

import com.bellabex.android.app.ui.components.contentdetails.ContentDetailsActivity;
import com.bellabex.android.app.ui.core.intent.factory.IntentFactory;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.logic.navigation.ContentTypeNavigationLogicResolver;
import com.bellabex.android.ui.logic.navigation.NavigationLogicDefinition;
import com.bellabex.android.ui.model.UiNavigationRequest;

public class TextIntentFactory extends AbstractActionIntentFactory {

    private final NavigationLogicDefinition mLogicBox = new ContentTypeNavigationLogicResolver().getDefinitionFor(getContentType());

    public TextIntentFactory(Context context, IntentFactory intentFactory) {
        super(context, intentFactory);
        validateNavigationLogic();
    }

    @Override
    protected Intent createActionIntent(UiNavigationRequest uiNavigationRequest) {
        // getActionIntent on this factory always ends here, because it calls createActionIntent
        // directly; the message reads, for example, "TEXT does not have an action".
        throw new IllegalStateException(getContentType() + " does not have an action");
    }

    @Override
    protected Intent createDetailsIntent(UiNavigationRequest request) {
        return ContentDetailsActivity.getIntent(getContext(), request);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.TEXT;
    }

    @Override
    protected NavigationLogicDefinition getNavigationLogic() {
        return mLogicBox;
    }
}
