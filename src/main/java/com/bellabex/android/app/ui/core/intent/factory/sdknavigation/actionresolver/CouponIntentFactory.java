/*
 * Builds intents for coupon content. The action opens CouponRetrievalActivity for the request's
 * basket item id, and the details intent opens ContentDetailsActivity. The choice between them
 * comes from the coupon navigation definition that the base class's getIntent consults.
 */
package com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver;

import android.content.Context;
import android.content.Intent;

import com.bellabex.android.app.ui.components.contentdetails.ContentDetailsActivity;
import com.bellabex.android.app.ui.components.coupon.CouponRetrievalActivity;
import com.bellabex.android.app.ui.core.intent.NavLog;
import com.bellabex.android.app.ui.core.intent.factory.IntentFactory;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.logic.navigation.ContentTypeNavigationLogicResolver;
import com.bellabex.android.ui.logic.navigation.NavigationLogicDefinition;
import com.bellabex.android.ui.model.UiNavigationRequest;

public class CouponIntentFactory extends AbstractActionIntentFactory {
    /**
     * Field initializers run after the superclass constructor returns, so this field is still null
     * while AbstractActionIntentFactory's constructor runs. It can call getContentType here
     * because that method only returns a constant.
     */
    private final NavigationLogicDefinition mLogicBox = new ContentTypeNavigationLogicResolver().getDefinitionFor(getContentType());

    public CouponIntentFactory(Context context, IntentFactory intentFactory) {
        super(context, intentFactory);
        validateNavigationLogic();
    }

    @Override
    protected Intent createActionIntent(UiNavigationRequest uiNavigationRequest) {
        // The action depends only on the basket item id, not on the content's navigation payload.
        NavLog.d("Getting intent for baskedItemId: " + uiNavigationRequest.getBasketItemId());
        return CouponRetrievalActivity.getInstance(getContext(), uiNavigationRequest.getBasketItemId());
    }

    @Override
    protected Intent createDetailsIntent(UiNavigationRequest uiNavigationRequest) {
        return ContentDetailsActivity.getIntent(getContext(), uiNavigationRequest);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.COUPON;
    }

    @Override
    protected NavigationLogicDefinition getNavigationLogic() {
        return mLogicBox;
    }
}
