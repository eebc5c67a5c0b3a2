/*
 * Unlocks a campaign by resolving one trigger for it and adding the factory's unlocked contents to
 * the basket as payloads that carry that trigger. The action content is handled only after that
 * batch call reports back, whether it succeeded or failed. The action content is then added on its
 * own, and its events go to the SDK with the new basket item id. The id is "-1" if the add fails,
 * or null when the content is not meant for the basket. When shouldFireEvents is false, the action
 * content is skipped entirely.
 */
package com.bellabex.android.core.services.campaign.internal.unlockcampaign;

import com.bellabex.android.common.kit.TriggerPayload;
import com.bellabex.android.common.kit.TriggerPayloadImpl;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.trigger.Trigger;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.event.events.CiniKitInternalEvent;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.replacer.ItemTokenReplacer;
import com.bellabex.android.core.services.basket.CiniKitBasketService;
import com.bellabex.android.core.services.campaign.internal.eventprocessor.ContentEventProcessor;
import com.bellabex.android.core.services.campaign.internal.eventprocessor.ContentEventProcessorImpl;
import com.bellabex.android.core.services.campaign.internal.triggerforcampaign.TriggerForCampaignProcessor;
import com.bellabex.android.core.services.campaign.internal.triggerforcampaign.TriggerForCampaignProcessorImpl;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.utils.SdkLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CiniKitCampaignUnlockerImpl implements CiniKitCampaignUnlocker {

    private final TriggerForCampaignProcessor mTriggerForCampaignProcessor;
    private final CiniKitBasketService mBasketService;
    private final ContentEventProcessor mContentProcessor;

    /**
     * The basket service is fetched from the SDK's service container at construction, so the SDK
     * must already provide Service.BASKET when this object is built.
     */
    public CiniKitCampaignUnlockerImpl() {
        mTriggerForCampaignProcessor = new TriggerForCampaignProcessorImpl();
        mBasketService = (CiniKitBasketService) BellabexSdk.getService(Service.BASKET);
        mContentProcessor = new ContentEventProcessorImpl();
    }

    @Override
    public void resolveForCampaign(Campaign campaign, boolean shouldFireEvents) {
        final Trigger trigger = mTriggerForCampaignProcessor.getTriggerForCampaign(campaign);
        SdkLog.d("Unlocker - Unlocking for trigger " + trigger);

        unlockBasketItems(campaign, trigger, shouldFireEvents);
    }

    /**
     * The same trigger instance is attached to every payload, so all items unlocked in one call
     * share one trigger id.
     */
    private void unlockBasketItems(final Campaign campaign, final Trigger trigger, final boolean shouldFireEvents) {

        final CiniKitCampaignUnlockFactory unlockFactory = new CiniKitCampaignUnlockFactory(campaign);
        final List<Content> validCampaignContents = unlockFactory.getUnlockedContents();
        SdkLog.d("Unlocker - Attempting to add " + validCampaignContents.size() + " items");

        final List<TriggerPayload> payloads = new ArrayList<>();
        int i = 0;
        for (Content content : validCampaignContents) {
            SdkLog.d("Unlocker - Attempting to add content: " + i++ + " " + content);
            payloads.add(getTriggerForPayload(campaign, trigger, content));
        }

        final Content actionContent = unlockFactory.getActionContent();

        // Both callbacks continue to the action content, so a failed batch add does not stop the
        // action content from being processed or its events from firing.
        mBasketService.addItemsFromPayloadList(payloads, new CiniKitCallback() {
            @Override
            public void onSuccess() {
                SdkLog.d("Unlocker - Finished adding to basket successfully");
                processActionContent(campaign, trigger, actionContent, shouldFireEvents);
            }

            @Override
            public void onFailure() {
                SdkLog.w("Unlocker - Payload list addition to basket unsuccessful");
                processActionContent(campaign, trigger, actionContent, shouldFireEvents);
            }
        });
    }

    /**
     * The shouldFireEvents check comes first, so when it is false not even the action content is
     * added to the basket, although the batch items already were.
     */
    private void processActionContent(final Campaign campaign, final Trigger trigger, final Content actionContent, final boolean shouldFireEvents){
        if(!shouldFireEvents) {
            SdkLog.d("Unlocker - Events should not be fired");
        }else if (actionContent != null) {
            SdkLog.d("Unlocker - Processing action content with type " + actionContent.getDetails().getContentTypeEnum() +
                    " and action type" + actionContent.getDetails().getActionTypeEnum());

            // This is the same basket filter the factory applies to ordinary contents, and it
            // decides whether the events carry a real basket item id.
            if (mContentProcessor.shouldIAddToBasket(actionContent)) {
                SdkLog.d("Unlocker - Adding content: " + actionContent.getId() + " to basket");

                final TriggerPayload payload = getTriggerForPayload(campaign, trigger, actionContent);
                mBasketService.addSingleItemFromPayload(payload, new CiniKitObjectCallback<BasketItem>() {
                    @Override
                    public void onSuccess(BellabexDeliverable<BasketItem> deliverable) {
                        SdkLog.d("Unlocker - Added action content to basket and firing events");
                        // The id of the newly created basket item becomes the basketItemId used
                        // for token replacement and for the events.
                        fireEvents(actionContent, campaign.getId(), campaign.getDetails().getTitle(), deliverable.getContent().getId());
                    }

                    @Override
                    public void onFailure(BellabexError bellabexInternalError) {
                        SdkLog.e("Unlocker - Error adding action item to basket: " + bellabexInternalError);
                        // "-1" marks a failed add, distinct from the null passed when the content
                        // was never meant for the basket.
                        fireEvents(actionContent, campaign.getId(), campaign.getDetails().getTitle(), "-1");
                    }
                });
            } else {
                SdkLog.d("Unlocker - Content should not be added to basket");
                fireEvents(actionContent, campaign.getId(), campaign.getDetails().getTitle(), null);
            }
        } else {
            SdkLog.w("Unlocker - No valid action content for campaign: " + campaign.getId());
        }
    }

    /**
     * Replaces item tokens in the action content with the basket item id. It then asks the content
     * processor for the events that content describes and passes each one to BellabexSdk.addEvent
     * in list order; an empty list fires nothing.
     */
    private void fireEvents(final Content actionContent, final Long campaignId, final String campaignName, final String basketItemId) {
        final ItemTokenReplacer tokenReplacer = new ItemTokenReplacer();
        final Content replacedContent = tokenReplacer.replaceWithContent(actionContent, basketItemId, null);
        final List<CiniKitInternalEvent> events = mContentProcessor.getListOfEvents(replacedContent, campaignId, campaignName, basketItemId);

        SdkLog.d("Unlocker - Received " + events.size() + " events with basket item id= " + basketItemId + " and campaign id " + campaignId);

        for (CiniKitInternalEvent event : events) {
            SdkLog.d("Unlocker - Processing event " + event);
            BellabexSdk.addEvent(event);
        }
    }

    /**
     * Each payload is stamped with the clock time when it is built, so payloads in one batch can
     * differ by a few milliseconds while sharing the trigger and campaign id.
     */
    private static TriggerPayload getTriggerForPayload(Campaign campaign, Trigger trigger, Content content) {
        final TriggerPayloadImpl.Builder payloadBuilder = TriggerPayloadImpl.Builder();
        return payloadBuilder.withCampaignId(campaign.getCampaignId())
                .withContent(content)
                .withTrigger(trigger)
                .withTriggerTime(Calendar.getInstance().getTimeInMillis())
                .build();
    }
}
