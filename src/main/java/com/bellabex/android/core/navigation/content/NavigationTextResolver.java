/*
 * Builds the text navigation request for a content item: campaign data, basket item id and the
 * content are copied into a TextNavigationRequest builder, notification details are added only
 * when asked for, and getType reports TEXT.
 */
package com.bellabex.android.core.navigation.content;

import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.events.navigation.TextNavigationRequest;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.ContentType;

class NavigationTextResolver extends NavigationForContentResolver {

  private static final ContentType TYPE = ContentType.TEXT;

  @Override protected NavigationRequest getNavigationEvent(Long campaignId, String campaignName,
      Content content, String basketItemId, boolean hasNotification) {
    TextNavigationRequest.Builder builder = TextNavigationRequest.Builder();
    // Content must have details, and the text request takes their description, not their content
    // data.
    builder.withDescription(content.getDetails().getDescription());
    builder.withCampaignId(campaignId);
    builder.withCampaignName(campaignName);
    builder.withBasketItemId(basketItemId);
    builder.withContent(content);

    if (hasNotification) {
      builder.withNotification(getNotificationInformation(content));
    }

    return builder.build();
  }

  @Override public ContentType getType() {
    return TYPE;
  }
}
