/*
 * Handles content of type BASKET_NO_CONTENT_DETAILS: the content is marked for the basket and
 * produces a single UI navigation event. ContentEventProcessorImpl tests it seventh in its
 * resolver list. Since each resolver matches one enum value by equality, the position only changes
 * how many candidates are checked before it, not the outcome.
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
 * A resolver for content that is added to the basket without content details.
 */
class ContentEventResolverBasketNoDetails extends ContentEventResolver {
    /**
     * Constructor.
     */
    ContentEventResolverBasketNoDetails() {
        // Only content whose action type equals this constant is routed here.
        super(ContentActionType.BASKET_NO_CONTENT_DETAILS);
    }

    /**
     * @see ContentEventResolver#doIAddToBasket()
     */
    @Override
    protected boolean doIAddToBasket() {
        return true;
    }

    /**
     * @see ContentEventResolver#getListOfEvents(Content, Long, String, String)
     */
    @Override
    protected List<CiniKitInternalEvent> getListOfEvents(final Content content,
                                                         final Long campaignId,
                                                         final String campaignName,
                                                         final String basketItemCorrelationId) {
        // A new ArrayList on each call, unlike the fallback's immutable empty list, so the caller
        // receives a list it can extend.
        final List<CiniKitInternalEvent> newList = new ArrayList<>();

        final NavigationRequest navigationRequest =
                getContentProcessor().getNavigationEvent(content, campaignId, campaignName, basketItemCorrelationId, false);
        newList.add(new CiniKitUiNavigationEvent(navigationRequest));

        return newList;
    }
}
