/*
 * Resolver for COUPON content. It accepts a request only when the common checks pass and the
 * wrapped navigation request is a CouponNavigationRequest. Matching requests are turned into an
 * Intent by the CouponIntentFactory built in the constructor from the given context and intent
 * factory.
 */
package com.bellabex.android.app.ui.core.intent.factory.sdknavigation.contentresolver;

import android.content.Context;

import com.bellabex.android.app.ui.core.intent.factory.IntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.AbstractActionIntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.CouponIntentFactory;
import com.bellabex.android.common.events.navigation.CouponNavigationRequest;
import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.model.UiNavigationRequest;

class CouponResolver extends AbstractResolver {
    /**
     * This is the class test used by validate. An instance of a subclass of
     * CouponNavigationRequest also passes, and a null wrapped request fails because isInstance
     * returns false for null.
     */
    private static final Class<? extends NavigationRequest> ACCEPTED_CLASS = CouponNavigationRequest.class;
    private final AbstractActionIntentFactory mFactory;

    public CouponResolver(final Context context, final IntentFactory intentFactory) {
        mFactory = new CouponIntentFactory(context, intentFactory);
        validateIntentFactory();
    }

    @Override
    protected AbstractActionIntentFactory getActionIntentFactory() {
        return mFactory;
    }

    @Override
    public boolean validate(final UiNavigationRequest item) {
        // Example: a COUPON request that wraps a TextNavigationRequest passes the common checks
        // but fails here, so resolve returns null.
        return ACCEPTED_CLASS.isInstance(item.getNavigationRequest());
    }

    @Override
    public ContentType getContentType() {
        return ContentType.COUPON;
    }
}
