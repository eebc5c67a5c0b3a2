/*
 * Builds a game navigation request for HTML game content. Unlike the other resolvers, it also
 * creates a trigger and a trigger payload from the campaign arguments and attaches them to the
 * request.
 */
package com.bellabex.android.core.navigation.content;

import com.bellabex.android.common.events.navigation.GameNavigationRequest;
import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.kit.TriggerPayload;
import com.bellabex.android.common.kit.TriggerPayloadImpl;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.common.model.trigger.Trigger;
import com.bellabex.android.common.model.trigger.TriggerImpl;

/**
 * <pre>
 * Content Type: HTML_GAME
 * </pre>
 */
class NavigationGameResolver extends NavigationForContentResolver {

    private static final ContentType TYPE = ContentType.HTML_GAME;

    @Override
    protected NavigationRequest getNavigationEvent(Long campaignId, String campaignName, Content content, String basketItemId, boolean withNotification) {
        Trigger trigger = TriggerImpl.Builder()
                .withTriggerId(campaignId)  // todo: ask why trigger id is the same as campaignId
                .build();

        // The payload uses fixed values: offset 0, a null score and start time -1. The trigger
        // time is the wall-clock time in milliseconds when this method runs, so two calls for the
        // same content give payloads that differ only in that time.
        TriggerPayload triggerPayload = TriggerPayloadImpl.Builder()
                .withCampaignId(campaignId)
                .withCampaignName(campaignName)
                .withContent(content)
                .withOffset(0L)
                .withScore(null)
                .withTrigger(trigger)
                .withStartTime(-1L)
                .withTriggerTime(System.currentTimeMillis())
                .build();

        // Unlike the other resolvers, no campaign name is set on the request itself; it travels
        // only inside the trigger payload.
        GameNavigationRequest.Builder r = GameNavigationRequest.Builder();
        r.withCampaignId(campaignId);
        r.withContent(content);
        r.withTriggerPayload(triggerPayload);
        r.withBasketItemId(basketItemId);
        if (withNotification) {
            r.withNotification(getNotificationInformation(content));
        }

        return r.build();
    }

    @Override
    public ContentType getType() {
        return TYPE;
    }
}
