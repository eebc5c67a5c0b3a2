/*
 * Handles content of type GOODIES, which is second in ContentEventProcessorImpl's resolver list:
 * it returns one UI navigation event and marks the content for the basket.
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
 * A resolver for goodies content.
 */
class ContentEventResolverGoodies extends ContentEventResolver {
    /**
     * Constructor.
     */
    ContentEventResolverGoodies() {
        // Equality with this constant in canIResolveThis decides which content comes here.
        super(ContentActionType.GOODIES);
    }

    @Override
    protected List<CiniKitInternalEvent> getListOfEvents(final Content content, final Long campaignId, final String campaignName, final String basketItemCorrelationId) {
        final List<CiniKitInternalEvent> newList = new ArrayList<>();

        // This is the only resolver that passes true as the last argument to getNavigationEvent;
        // the others pass false, so changing it here affects only goodies navigation.
        final NavigationRequest navigationRequest =
                getContentProcessor().getNavigationEvent(content, campaignId, campaignName, basketItemCorrelationId, true);
        newList.add(new CiniKitUiNavigationEvent(navigationRequest));

        return newList;
    }

    /**
     * Should I add to basket.
     *
     * @return {@code true} if I should add to basket. {@code false} otherwise.
     */
    @Override
    protected boolean doIAddToBasket() {
        return true;
    }
}
