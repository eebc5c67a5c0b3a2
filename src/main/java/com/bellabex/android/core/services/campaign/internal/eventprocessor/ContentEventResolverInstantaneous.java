/*
 * Handles content of type INSTANT: the content is added to the basket and one UI navigation event
 * is returned. For example, an INSTANT item reaching ContentEventProcessorImpl for the first time
 * is tested against the baseball card, goodies and fallback resolvers and fails each equality
 * check. It matches here as the fourth entry and is then cached in the map, so later calls skip
 * the search.
 */
package com.bellabex.android.core.services.campaign.internal.eventprocessor;

import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.ContentActionType;
import com.bellabex.android.core.event.events.CiniKitInternalEvent;
import com.bellabex.android.core.event.events.CiniKitUiNavigationEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for the instantaneous action type.
 */
final class ContentEventResolverInstantaneous extends ContentEventResolver {

    /**
     * Constructor.
     */
    ContentEventResolverInstantaneous() {
        // canIResolveThis matches only this exact constant, so INSTANT_NO_BASKET and
        // INSTANT_NO_CONTENT_DETAILS do not come here.
        super(ContentActionType.INSTANT);
    }

    /**
     * @see ContentEventResolver#getListOfEvents(Content, Long, String, String)
     */
    @Override
    protected List<CiniKitInternalEvent> getListOfEvents(final Content content,
                                                         final Long campaignId,
                                                         final String campaignName,
                                                         final String basketItemCorrelationId) {
        final List<CiniKitInternalEvent> newList = new ArrayList<>();

        final NavigationRequest navigationRequest =
            getContentProcessor().getNavigationEvent(content, campaignId, campaignName, basketItemCorrelationId, false);
        newList.add(new CiniKitUiNavigationEvent(navigationRequest));

        return newList;
    }

    /**
     * @see ContentEventResolver#doIAddToBasket()
     */
    @Override
    protected boolean doIAddToBasket() {
        return true;
    }
}
