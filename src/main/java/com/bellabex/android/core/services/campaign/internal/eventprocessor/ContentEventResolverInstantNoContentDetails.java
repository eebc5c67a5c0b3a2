/*
 * Handles content of type INSTANT_NO_CONTENT_DETAILS, sixth in ContentEventProcessorImpl's list:
 * the content is marked for the basket and yields one UI navigation event, built exactly as the
 * INSTANT resolver builds it.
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
 * Package-private, so only this package's code can create it.
 */
class ContentEventResolverInstantNoContentDetails extends ContentEventResolver {
    /**
     * Constructor.
     */
    ContentEventResolverInstantNoContentDetails() {
        super(ContentActionType.INSTANT_NO_CONTENT_DETAILS);
    }

    /**
     * @see ContentEventResolver#doIAddToBasket()
     */
    @Override
    protected boolean doIAddToBasket() {
        // True, so shouldIAddToBasket reports basket inclusion for this type.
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
        final List<CiniKitInternalEvent> newList = new ArrayList<>();

        // Content, campaign ID, campaign name and correlation ID pass straight through to the
        // navigation processor, with false as the last flag.
        final NavigationRequest navigationRequest =
                getContentProcessor().getNavigationEvent(content, campaignId, campaignName, basketItemCorrelationId, false);
        newList.add(new CiniKitUiNavigationEvent(navigationRequest));

        return newList;
    }
}
