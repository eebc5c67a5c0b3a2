/*
 * Builds an email navigation request for plain email content from the content's title, description
 * and content data.
 */
package com.bellabex.android.core.navigation.content;

import com.bellabex.android.common.events.navigation.EmailNavigationRequest;
import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.ContentType;

/**
 * <pre>
 * Content Type: EMAIL
 * </pre>
 */
class NavigationEmailResolver extends NavigationForContentResolver {

    private static final ContentType TYPE = ContentType.EMAIL;

    /**
     * Declared protected here, while the base declares it package-private; either way the
     * processor in the same package can call it. Notification details are attached only when
     * withNotification is true.
     */
    @Override
    protected NavigationRequest getNavigationEvent(Long campaignId, String campaignName, Content content, String basketItemId, boolean withNotification) {
        EmailNavigationRequest.Builder r = EmailNavigationRequest.Builder();
        r.withCampaignId(campaignId);
        r.withCampaignName(campaignName);
        r.withContent(content);
        r.withBasketItemId(basketItemId);
        r.withSubject(content.getDetails().getTitle());
        r.withBody(content.getDetails().getDescription());
        // The content data string is passed through as the email value with no parsing or checking
        // here.
        r.withEmail(content.getDetails().getContentData());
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
