/*
 * Configures the coupon action button, which works only from a goodie item. The Content overloads
 * log a warning and return null text and a null intent, so setupButton ends up with no click
 * listener. For a goodie, the label depends on registration state, consumption and coupon status.
 * The intent is either the registration intent or one from a CouponIntentFactory built on each
 * call.
 */
package com.bellabex.android.app.ui.components.contentdetails.populators.actionbutton;

import android.content.Context;
import android.content.Intent;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.intent.NavLog;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.AbstractActionIntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.CouponIntentFactory;
import com.bellabex.android.common.model.basket.status.CouponStatus;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.ContentDetails;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.model.GoodieItem;
import com.bellabex.android.ui.model.UiNavigationRequestImpl;

class CouponButtonConfigurator extends ButtonConfigurator {

    protected CouponButtonConfigurator(Context context, IntentDispatcher intentDispatcher) {
        super(context, intentDispatcher);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.COUPON;
    }

    @Override
    protected AbstractActionIntentFactory getActionIntentFactory() {
        return new CouponIntentFactory(getContext(), getIntentFactory());
    }

    @Override
    public CharSequence getText(Content item) {
        // A null result reaches setupButton as the button text for Content input.
        NavLog.w("This action needs a basket item");
        return null;
    }

    @Override
    public Intent getIntent(Content content) {
        NavLog.w("This action needs a basket item");
        return null;
    }

    @Override
    public Intent getIntent(GoodieItem item) {
        Intent intent;
        // Same decision as the base goodie path, but with no analytics step.
        if (shouldOpenRegistrationFlow(item.getContentItem().getContent().getDetails())) {
            intent = getRegistrationIntent();
        } else {
            AbstractActionIntentFactory intentFactory = getActionIntentFactory();
            intent = intentFactory.getActionIntent(new UiNavigationRequestImpl(item));
        }
        return intent;
    }

    @Override
    public CharSequence getText(GoodieItem item) {
        ContentDetails details = item.getContentItem().getContentDetails();
        CharSequence buttonText;
        // Checks run in order: registration, then consumption, then status. Example: unregistered
        // user with registration required gives the register text whatever the coupon state.
        if(shouldOpenRegistrationFlow(details)) {
            buttonText = getText(R.string.content_details_action_coupon_register);
        } else {
            CouponStatus couponStatus = item.getCouponStatus();
            boolean isRedeemable = item.isConsumed();
            // Example: consumed with status REDEEMED gives the redeemed text, consumed with any
            // other status gives the view text, and not consumed gives the claim text, whatever
            // the status.
            if(isRedeemable) {
                boolean couponExpired = couponStatus == CouponStatus.REDEEMED;
                if(couponExpired) {
                    buttonText = getText(R.string.content_details_action_coupon_redeemed);
                } else {
                    buttonText = getText(R.string.content_details_action_coupon_view);
                }
            } else {
                buttonText = getText(R.string.content_details_action_coupon_claim);
            }
        }
        return buttonText;
    }
}
