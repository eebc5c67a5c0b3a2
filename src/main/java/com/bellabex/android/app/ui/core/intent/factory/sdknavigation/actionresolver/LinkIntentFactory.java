/*
 * Link content factory: it inherits the open-link action and the details intent from
 * AbstractLinkActionIntentFactory, and supplies only ContentType.LINK and that type's navigation
 * definition.
 */
package com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver;

import android.content.Context;

import com.bellabex.android.app.ui.core.intent.factory.IntentFactory;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.logic.navigation.ContentTypeNavigationLogicResolver;
import com.bellabex.android.ui.logic.navigation.NavigationLogicDefinition;

/**
 * Implementation of {@link AbstractActionIntentFactory} for {@link ContentType#LINK}
 */
public class LinkIntentFactory extends AbstractLinkActionIntentFactory {
    /**
     * Resolved once per instance from the LINK definition. It is set after the superclass
     * constructor runs and before validateNavigationLogic is called.
     */
    private final NavigationLogicDefinition mLogicBox = new ContentTypeNavigationLogicResolver().getDefinitionFor(getContentType());


    /**
     * Default Constructor.
     *
     * @param context       {@link Context}
     * @param intentFactory {@link IntentFactory}
     */
    public LinkIntentFactory(Context context, IntentFactory intentFactory) {
        super(context, intentFactory);
        validateNavigationLogic();
    }

    @Override
    public ContentType getContentType() {
        return ContentType.LINK;
    }

    @Override
    protected NavigationLogicDefinition getNavigationLogic() {
        return mLogicBox;
    }
}
