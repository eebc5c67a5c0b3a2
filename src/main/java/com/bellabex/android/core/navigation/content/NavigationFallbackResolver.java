/*
 * Builds a text navigation request for content whose type has no dedicated resolver. It is
 * registered under UNKNOWN, so the processor uses it as the default for unmatched types.
 */
package com.bellabex.android.core.navigation.content;

import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.events.navigation.TextNavigationRequest;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.ContentType;

/**
 * <pre>
 * Content Type: UNKNOWN
 * </pre>
 */
class NavigationFallbackResolver extends NavigationForContentResolver {

    private static final ContentType TYPE = ContentType.UNKNOWN;

    @Override
    protected NavigationRequest getNavigationEvent(Long campaignId, String campaignName, Content content, String basketItemId, boolean withNotification) {
        TextNavigationRequest.Builder r = TextNavigationRequest.Builder();
        // Only the description is lifted out as display text and the content data is not read, so
        // content that reaches this resolver is always presented as a text request.
        r.withDescription(content.getDetails().getDescription());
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
