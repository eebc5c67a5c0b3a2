/*
 * Builds the navigation request for coupon content, carrying the campaign ID and name, the basket
 * item ID and the content itself.
 */
package com.bellabex.android.core.navigation.content;

import com.bellabex.android.common.events.navigation.CouponNavigationRequest;
import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.ContentType;

/**
 * <pre>
 * Content Type: COUPON
 * </pre>
 */
class NavigationCouponResolver extends NavigationForContentResolver {

    private static final ContentType TYPE = ContentType.COUPON;

    /**
     * No coupon fields are copied out of the content, so the receiver reads them from the attached
     * content. Notification information is built from the content and added only when
     * withNotification is true.
     */
    @Override
    NavigationRequest getNavigationEvent(Long campaignId, String campaignName, Content content, String basketItemId, boolean withNotification) {
        CouponNavigationRequest.Builder r = CouponNavigationRequest.Builder();
        r.withCampaignId(campaignId);
        r.withCampaignName(campaignName);
        r.withBasketItemId(basketItemId);
        r.withContent(content);
        if (withNotification) {
            r.withNotification(getNotificationInformation(content));
        }

        return r.build();
    }

    @Override
    public ContentType getType() {
        return TYPE;
    }
}
