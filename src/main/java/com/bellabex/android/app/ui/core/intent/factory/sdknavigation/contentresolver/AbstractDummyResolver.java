/*
 * Base for resolvers that have no content-specific rule: validate accepts every request, so only
 * the common checks in AbstractResolver decide. All subclasses share one static DummyIntentFactory
 * to build the Intent.
 */
package com.bellabex.android.app.ui.core.intent.factory.sdknavigation.contentresolver;

import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.AbstractActionIntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.DummyIntentFactory;
import com.bellabex.android.ui.model.UiNavigationRequest;

abstract class AbstractDummyResolver extends AbstractResolver {

    private static final DummyIntentFactory mFactory = new DummyIntentFactory();

    @Override
    protected final AbstractActionIntentFactory getActionIntentFactory() {
        return mFactory;
    }

    @Override
    public boolean validate(final UiNavigationRequest item) {
        return true;
    }

}
