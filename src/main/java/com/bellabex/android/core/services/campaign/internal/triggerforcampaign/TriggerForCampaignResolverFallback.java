/*
 * Resolves the trigger for campaigns whose call-to-action is UNKNOWN, and is also the processor's
 * default when no resolver claims a campaign.
 */
package com.bellabex.android.core.services.campaign.internal.triggerforcampaign;

import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.common.model.campaign.types.CallToActionType;
import com.bellabex.android.common.model.trigger.Trigger;
import com.bellabex.android.common.model.trigger.TriggerDetailsImpl;
import com.bellabex.android.common.model.trigger.TriggerImpl;
import com.bellabex.android.common.model.trigger.TriggerType;

import java.util.Calendar;

class TriggerForCampaignResolverFallback extends TriggerForCampaignResolver{

    TriggerForCampaignResolverFallback() {
        super(CallToActionType.UNKNOWN);
    }

    /**
     * Returns the campaign's first FEATURE trigger in list order. When the trigger list is null or
     * holds no FEATURE trigger, it builds a new UNKNOWN trigger instead of returning null.
     */
    @Override
    protected Trigger getTrigger(Campaign campaign) {
        if (campaign.getTriggers() == null) {
            return makeUnknownTriggerForCampaignId(campaign.getCampaignId());
        }
        for (Trigger trigger : campaign.getTriggers()) {
            if (trigger.getDetails().getTriggerType().equals(TriggerType.FEATURE)) {
                return trigger;
            }
        }
        return makeUnknownTriggerForCampaignId(campaign.getCampaignId());
    }

    /**
     * The trigger id is the current time in milliseconds, so two calls in the same millisecond get
     * equal ids. The cue id is the campaign id as a string, and the trigger is marked not deleted.
     */
    private static Trigger makeUnknownTriggerForCampaignId(Long campaignId) {
        final TriggerImpl.Builder builder = TriggerImpl.Builder();
        builder.withTriggerId(Calendar.getInstance().getTimeInMillis());

        final TriggerDetailsImpl.Builder detailsBuilder = TriggerDetailsImpl.newBellabexTriggerDetails();
        detailsBuilder.withTriggerCueId(campaignId.toString());
        detailsBuilder.withTriggerType(TriggerType.UNKNOWN.toString());
        detailsBuilder.withDeleted(false);

        builder.withDetails(detailsBuilder.build());

        return builder.build();
    }
}
