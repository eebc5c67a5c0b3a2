package com.bellabex.android.core.services.campaign.internal.eventprocessor;

import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.core.event.events.CiniKitInternalEvent;

import java.util.List;

/**
 * Class to encapsulate logic for processing a piece of content and working
 * out what events to send to the event bus.
 */
public interface ContentEventProcessor {

    /**
     * Gets a list of events created from the given piece of content.
     *
     * @param content                     The content to create events from.
     * @param campaignId                  The ID of the campaign the content is connected to.
     * @param campaignName                The name of the campaign the content is connected to.
     * @param basketItemCorrelationId     The basket item correlation ID.
     * @return A list of events.
     */
    List<CiniKitInternalEvent> getListOfEvents(final Content content,
                                               final Long campaignId,
                                               final String campaignName,
                                               final String basketItemCorrelationId);

    /**
     * Should the content be added to the basket?
     *
     * @param content               The content.
     * @return True = add to basket, false = don't add to basket.
     */
    boolean shouldIAddToBasket(final Content content);
}
