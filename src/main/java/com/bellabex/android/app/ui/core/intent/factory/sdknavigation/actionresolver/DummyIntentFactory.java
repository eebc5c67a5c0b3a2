/*
 * Placeholder factory for ContentType.UNKNOWN that has no Context or IntentFactory. Both builders
 * return null, so every getIntent call that does not throw yields null.
 */
package com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver;

import android.content.Context;
import android.content.Intent;

import com.bellabex.android.app.ui.core.intent.factory.IntentFactory;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.logic.navigation.ContentTypeNavigationLogicResolver;
import com.bellabex.android.ui.logic.navigation.NavigationLogicDefinition;
import com.bellabex.android.ui.model.UiNavigationRequest;

public class DummyIntentFactory extends AbstractActionIntentFactory {

    private final NavigationLogicDefinition mLogicBox = new ContentTypeNavigationLogicResolver().getDefinitionFor(getContentType());

    /**
     * Private, so callers outside the class must use the no-argument constructor, which passes
     * null for both. getContext and getIntentFactory therefore return null, and this constructor
     * does not call validateNavigationLogic.
     */
    private DummyIntentFactory(Context context, IntentFactory intentFactory) {
        super(context, intentFactory);
    }

    public DummyIntentFactory() {
        this(null, null);
    }

    @Override
    protected Intent createActionIntent(UiNavigationRequest uiNavigationRequest) {
        return null;
    }

    @Override
    protected Intent createDetailsIntent(UiNavigationRequest uiNavigationRequest) {
        return null;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.UNKNOWN;
    }

    @Override
    protected NavigationLogicDefinition getNavigationLogic() {
        return mLogicBox;
    }
}
