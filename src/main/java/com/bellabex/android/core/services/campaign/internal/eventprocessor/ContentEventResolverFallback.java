package com.bellabex.android.core.services.campaign.internal.eventprocessor;

import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.ContentActionType;
import com.bellabex.android.core.event.events.CiniKitInternalEvent;

import java.util.Collections;
import java.util.List;

/**
 * A fallback resolver that is used in the case that no resolvers can be found for
 * the action Id.
 */
final class ContentEventResolverFallback extends ContentEventResolver {

    /**
     * Constructor.
     */
    ContentEventResolverFallback() {
        // Bound to UNKNOWN, so content of that type matches this resolver in the registered list.
        // The processor also creates instances for unmatched types.
        super(ContentActionType.UNKNOWN);
    }

    /**
     * @see ContentEventResolver#getListOfEvents(Content, Long, String, String)
     */
    @Override
    protected List<CiniKitInternalEvent> getListOfEvents(final Content content,
                                                         final Long campaignId,
                                                         final String campaignName,
                                                         final String basketItemCorrelationId) {
        // Shared immutable empty list, so callers must not add to it. No events means nothing is
        // sent for unresolved content.
        return Collections.emptyList();
    }

    /**
     * @see ContentEventResolver#doIAddToBasket()
     */
    @Override
    protected boolean doIAddToBasket() {
        return false;
    }
}
