/*
 * Dispatches each content item to a resolver chosen by its content type; that resolver builds the
 * matching navigation request. The constructor registers resolvers in a map keyed by each
 * resolver's own getType value. getNavigationEvent looks up the resolver and forwards every
 * argument to it. Any type with no registered resolver falls back to the one registered under
 * UNKNOWN.
 */
package com.bellabex.android.core.navigation.content;

import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.core.utils.SdkLog;

import java.util.HashMap;
import java.util.Map;

public class NavigationContentProcessorImpl implements NavigationContentProcessor {

    /**
     * Keyed by ContentType; since put overwrites, registering a second resolver for the same type
     * would replace the first.
     */
    private final Map<ContentType, NavigationForContentResolver> mResolverMap = new HashMap<>();

    public NavigationContentProcessorImpl() {
        register(new NavigationCouponResolver());
        register(new NavigationEmailCompetitionResolver());
        register(new NavigationEmailResolver());
        register(new NavigationGameResolver());
        register(new NavigationLinkCompetitionResolver());
        register(new NavigationLinkResolver());
        register(new NavigationMovieDetailsResolver());
        register(new NavigationTextResolver());
        register(new NavigationVideoResolver());
        // This must stay registered: getResolver reads the UNKNOWN entry for every unmatched type,
        // and without it the lookup returns null and the call in getNavigationEvent fails.
        register(new NavigationFallbackResolver());
    }

    @Override
    public NavigationRequest getNavigationEvent(Content content, Long campaignId, String campaignName, String basketItemIdOrNull, boolean withNotification) {
        return getResolver(content).getNavigationEvent(campaignId, campaignName, content, basketItemIdOrNull, withNotification);
    }

    private synchronized NavigationForContentResolver getResolver(Content content) {
        SdkLog.d("Looking for resolver for type: " + content.getDetails().getActionTypeEnum());
        return getResolver(content.getDetails().getContentTypeEnum());
    }

    NavigationForContentResolver getResolver(ContentType type) {
        NavigationForContentResolver resolver;

        if (mResolverMap.containsKey(type)) {
            SdkLog.d("Found resolver for type " + type);
            resolver = mResolverMap.get(type);
        } else {
            SdkLog.d("No resolver found, using fallback resolver for content");
            resolver = mResolverMap.get(ContentType.UNKNOWN);
        }

        return resolver;
    }

    private void register(NavigationForContentResolver resolver) {
        mResolverMap.put(resolver.getType(), resolver);
    }
}
