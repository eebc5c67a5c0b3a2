/*
 * Handles content of type INSTANT_NO_BASKET: one UI navigation event is produced but the content
 * is not added to the basket. It sits fifth in ContentEventProcessorImpl's list, right after the
 * INSTANT resolver. Because matching uses enum equality, an INSTANT_NO_BASKET item passes over the
 * INSTANT resolver rather than being taken by it.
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
 * Class for instantaneous content that does not add to the basket.
 */
class ContentEventResolverInstantNoBasket extends ContentEventResolver {
    /**
     * Constructor.
     */
    ContentEventResolverInstantNoBasket() {
        super(ContentActionType.INSTANT_NO_BASKET);
    }

    /**
     * @see ContentEventResolver#doIAddToBasket()
     */
    @Override
    protected boolean doIAddToBasket() {
        // False is what separates this resolver from the INSTANT one, which returns true for the
        // same kind of event.
        return false;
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

        // The final argument is false, as in the INSTANT resolver.
        final NavigationRequest navigationRequest =
                getContentProcessor().getNavigationEvent(content, campaignId, campaignName, basketItemCorrelationId, false);
        newList.add(new CiniKitUiNavigationEvent(navigationRequest));

        return newList;
    }
}
