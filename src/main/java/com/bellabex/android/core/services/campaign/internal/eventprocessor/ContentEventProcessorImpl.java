package com.bellabex.android.core.services.campaign.internal.eventprocessor;

import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.core.event.events.CiniKitInternalEvent;
import com.bellabex.android.core.utils.SdkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class to encapsulate logic for processing a piece of content and working
 * out what events to send to the event bus.
 */
public class ContentEventProcessorImpl implements ContentEventProcessor {

    // List of all the available resolvers.
    private final List<ContentEventResolver> mResolvers;

    // Map of resolvers for content.
    private final Map<Content, ContentEventResolver> mResolverMap;

    /**
     * Constructor.
     */
    public ContentEventProcessorImpl() {
        // Order matters: lookup takes the first resolver whose action type matches. The fallback
        // is registered for UNKNOWN, so content of that type resolves to it in the loop below
        // rather than in the no-match branch.
        mResolvers = new ArrayList<>();
        mResolverMap = new HashMap<>();

        mResolvers.add(new ContentEventResolverBaseballCard());
        mResolvers.add(new ContentEventResolverGoodies());
        mResolvers.add(new ContentEventResolverFallback());
        mResolvers.add(new ContentEventResolverInstantaneous());
        mResolvers.add(new ContentEventResolverInstantNoBasket());
        mResolvers.add(new ContentEventResolverInstantNoContentDetails());
        mResolvers.add(new ContentEventResolverBasketNoDetails());
        mResolvers.add(new ContentEventResolverDetailsNoBasket());
    }

    /**
     * Gets a resolver for the content's action type.
     *
     * @param content                   The content.
     * @return The content resolver, the fallback resolver if none matches.
     */
    private synchronized ContentEventResolver getContentActionResolver(final Content content) {
        ContentEventResolver resolver;

        // Checked before logging, because the log lines below dereference the content.
        if (content == null) {
            throw new IllegalStateException("Null content passed to Content Event Resolver");
        }

        SdkLog.d("Attempting to get resolver for content " + content.getId() + " with type " +
            content.getDetails().getActionTypeEnum());

        // The map is a plain HashMap shared by both public methods, so lookup and insert stay
        // inside this synchronized method. Keys rely on Content equality. A cached resolver is
        // reused without re-reading the action type, and entries are never removed.
        if (mResolverMap.containsKey(content)) {
            resolver = mResolverMap.get(content);
        } else {
            // No resolver, find a candidate resolver.
            resolver = null;
            SdkLog.d("Looking for resolver for type: " + content.getDetails().getActionTypeEnum());
            for (ContentEventResolver resolverCandidate : mResolvers) {
                if (resolverCandidate.canIResolveThis(content)) {
                    SdkLog.d("Using resolver: " + resolverCandidate + " for content " + content);
                    resolver = resolverCandidate;
                    break;
                }
            }
            if (resolver == null) {
                // No resolver matched the action type, use the fallback resolver.
                SdkLog.d("Using fallback resolver for content: " + content);
                // Any action type with no registered resolver ends up here; this resolver yields
                // no events and never adds to the basket.
                resolver = new ContentEventResolverFallback();
            }
            mResolverMap.put(content, resolver);
        }

        return resolver;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<CiniKitInternalEvent> getListOfEvents(final Content content,
                                                      final Long campaignId,
                                                      final String campaignName,
                                                      final String basketItemCorrelationId) {
        final ContentEventResolver resolver = getContentActionResolver(content);

        return resolver.getListOfEvents(content, campaignId, campaignName, basketItemCorrelationId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean shouldIAddToBasket(final Content content) {
        final ContentEventResolver resolver = getContentActionResolver(content);

        return resolver.doIAddToBasket();
    }
}
