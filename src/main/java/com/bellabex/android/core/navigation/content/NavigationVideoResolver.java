/*
 * Builds the video navigation request for a content item: the details' content data becomes the
 * link, campaign data, basket item id and content are copied in, notification details are added
 * only when asked for, and getType reports VIDEO.
 */
package com.bellabex.android.core.navigation.content;

import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.events.navigation.VideoNavigationRequest;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.ContentType;

class NavigationVideoResolver extends NavigationForContentResolver {

  private static final ContentType TYPE = ContentType.VIDEO;

  @Override protected NavigationRequest getNavigationEvent(Long campaignId, String campaignName,
      Content content, String basketItemId, boolean hasNotification) {
    VideoNavigationRequest.Builder builder = VideoNavigationRequest.Builder();
    // Content must have details, because the video link comes from their content data.
    builder.withLink(content.getDetails().getContentData());
    builder.withCampaignId(campaignId);
    builder.withCampaignName(campaignName);
    builder.withContent(content);
    builder.withBasketItemId(basketItemId);

    if (hasNotification) {
      builder.withNotification(getNotificationInformation(content));
    }

    return builder.build();
  }

  @Override public ContentType getType() {
    return TYPE;
  }
}
