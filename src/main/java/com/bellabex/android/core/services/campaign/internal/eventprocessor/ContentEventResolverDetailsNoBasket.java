/*
 * Handles content of type DETAILS_NO_BASKET: it still yields one UI navigation event but is kept
 * out of the basket. ContentEventProcessorImpl checks it last of the eight registered resolvers
 * and caches it per content once it matches.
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
 * Package-private, so only code in this package can create it.
 */
class ContentEventResolverDetailsNoBasket extends ContentEventResolver {
    /**
     * Constructor.
     */
    ContentEventResolverDetailsNoBasket() {
        super(ContentActionType.DETAILS_NO_BASKET);
    }

    /**
     * @see ContentEventResolver#doIAddToBasket()
     */
    @Override
    protected boolean doIAddToBasket() {
        // False makes shouldIAddToBasket report no basket entry; the navigation event below is
        // produced regardless.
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

        // Same navigation call as the resolvers that do add to the basket, with false as the last
        // argument.
        final NavigationRequest navigationRequest =
                getContentProcessor().getNavigationEvent(content, campaignId, campaignName, basketItemCorrelationId, false);
        newList.add(new CiniKitUiNavigationEvent(navigationRequest));

        return newList;
    }
}
