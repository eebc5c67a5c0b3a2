/*
 * Turns content whose action type is BASEBALL_CARD into one UI navigation event and asks for it to
 * be added to the basket. ContentEventProcessorImpl registers this resolver first, so it is the
 * first candidate tested. Once picked for a content, it is cached for that content and reused for
 * both getListOfEvents and shouldIAddToBasket.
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
 * A resolver for a baseball card.
 */
final class ContentEventResolverBaseballCard extends ContentEventResolver {

    /**
     * Constructor.
     */
    ContentEventResolverBaseballCard() {
        super(ContentActionType.BASEBALL_CARD);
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

        // Content, campaign details and correlation ID pass through unchanged; the final flag is
        // false, as in every resolver in this package except the goodies one.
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
        // Always true, so shouldIAddToBasket reports basket inclusion for every baseball card.
        return true;
    }
}
