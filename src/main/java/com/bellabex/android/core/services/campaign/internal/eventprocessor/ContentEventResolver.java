package com.bellabex.android.core.services.campaign.internal.eventprocessor;

import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.ContentActionType;
import com.bellabex.android.core.event.events.CiniKitInternalEvent;
import com.bellabex.android.core.navigation.content.NavigationContentProcessor;
import com.bellabex.android.core.navigation.content.NavigationContentProcessorImpl;

import java.util.List;

/**
 * Class to represent an action resolver.
 */
abstract class ContentEventResolver {

    /**
     * Fixed at construction. Each subclass passes exactly one action type, so a resolver matches
     * only that type, and its basket answer is fixed per type rather than per content.
     */
    private final ContentActionType mActionType;
    private final NavigationContentProcessor mContentProcessor;

    ContentEventResolver(final ContentActionType actionType) {
        mActionType = actionType;
        // Each resolver owns its own navigation processor, including fallback instances created on
        // demand by the processor.
        mContentProcessor = new NavigationContentProcessorImpl();
    }

    /**
     * Can this resolver handle the content's action type?
     *
     * @param content                   The content to be checked.
     * @return True = can resolve this. False = can not resolve this.
     */
    boolean canIResolveThis(final Content content) {
        // Exact enum equality. The content's details and action type must be non-null, or this
        // call throws.
        return content.getDetails().getActionTypeEnum().equals(mActionType);
    }

    /**
     * Gets the content processor used to navigate to the content view.
     *
     * @return The processor.
     */
    NavigationContentProcessor getContentProcessor() {
        return mContentProcessor;
    }

    /**
     * Gets a list of events.
     *
     * @param content                   The content.
     * @param campaignId                The ID of the campaign the content was resolved from.
     * @param campaignName              The name of the campaign the content was resolved from.
     * @param basketItemCorrelationId   The basket item correlation ID.
     * @see ContentEventProcessor#getListOfEvents(Content, Long, String, String)
     */
    protected abstract List<CiniKitInternalEvent> getListOfEvents(final Content content,
                                                                  final Long campaignId,
                                                                  final String campaignName,
                                                                  final String basketItemCorrelationId);

    /**
     * See {@link ContentEventProcessor#shouldIAddToBasket(Content)}.
     *
     * @return True = add to basket, false = don't add to basket.
     */
    protected abstract boolean doIAddToBasket();
}
