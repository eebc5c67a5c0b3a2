/*
 * Builds a link navigation request for link-competition content, using the content data string as
 * the link.
 */
package com.bellabex.android.core.navigation.content;

import com.bellabex.android.common.events.navigation.LinkNavigationRequest;
import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.ContentType;

/**
 * <pre>
 * Content Type: LINK_COMPETITION
 * </pre>
 */
class NavigationLinkCompetitionResolver extends NavigationForContentResolver {

    private static final ContentType TYPE = ContentType.LINK_COMPETITION;

    @Override
    protected NavigationRequest getNavigationEvent(Long campaignId, String campaignName, Content content, String basketItemId, boolean withNotification) {
        // Sets the same fields as NavigationLinkResolver, so the two content types produce
        // identical requests and are told apart only by the type each registers under.
        LinkNavigationRequest.Builder r = LinkNavigationRequest.Builder();
        r.withLink(content.getDetails().getContentData());
        r.withCampaignId(campaignId);
        r.withCampaignName(campaignName);
        r.withContent(content);
        r.withBasketItemId(basketItemId);
        if (withNotification) {
            // Notification information is added only when it is requested; otherwise the request
            // carries none.
            r.withNotification(getNotificationInformation(content));
        }

        return r.build();
    }

    @Override
    public ContentType getType() {
        return TYPE;
    }
}
