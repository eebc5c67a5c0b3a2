/*
 * Contract for turning a content item plus its campaign context into the navigation request that
 * opens it, with notification details attached when asked for.
 */
package com.bellabex.android.core.navigation.content;

import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.model.content.Content;

public interface NavigationContentProcessor {
    NavigationRequest getNavigationEvent(Content content, Long campaignId, String campaignName, String basketItemIdOrNull, boolean withNotification);
}
