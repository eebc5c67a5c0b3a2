/*
 * Builds a movie-details navigation request that carries only the campaign ID and name, the basket
 * item ID and the content, plus notification details when requested.
 */
package com.bellabex.android.core.navigation.content;

import com.bellabex.android.common.events.navigation.MovieDetailsNavigationRequest;
import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.ContentType;

/**
 * <pre>
 * Content Type: MOVIE_DETAIL
 * </pre>
 */
class NavigationMovieDetailsResolver extends NavigationForContentResolver {

    private static final ContentType TYPE = ContentType.MOVIE_DETAIL;

    @Override
    protected NavigationRequest getNavigationEvent(Long campaignId, String campaignName, Content content, String basketItemId, boolean withNotification) {
        // No detail fields are copied out of the content, so any movie data the receiver needs has
        // to be read from the attached content object.
        MovieDetailsNavigationRequest.Builder r = MovieDetailsNavigationRequest.Builder();
        r.withCampaignId(campaignId);
        r.withCampaignName(campaignName);
        r.withContent(content);
        r.withBasketItemId(basketItemId);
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
