/*
 * Resolves the trigger for campaigns whose call-to-action is TRIGGER; the processor checks this
 * resolver first.
 */
package com.bellabex.android.core.services.campaign.internal.triggerforcampaign;

import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.common.model.campaign.types.CallToActionType;
import com.bellabex.android.common.model.trigger.Trigger;
import com.bellabex.android.common.model.trigger.TriggerDetailsImpl;
import com.bellabex.android.common.model.trigger.TriggerImpl;
import com.bellabex.android.common.model.trigger.TriggerType;

import java.util.Calendar;

class TriggerForCampaignResolverTrigger extends TriggerForCampaignResolver {

    TriggerForCampaignResolverTrigger() {
        super(CallToActionType.TRIGGER);
    }

    /**
     * Takes the first FEATURE trigger in the campaign's list. If the list is null or has none, it
     * builds a FEATURE trigger, so the campaign still yields a feature trigger, whereas the
     * fallback builds an UNKNOWN one.
     */
    @Override
    protected Trigger getTrigger(Campaign campaign) {
        if (campaign.getTriggers() != null) {
            for (Trigger trigger : campaign.getTriggers()) {
                if (trigger.getDetails().getTriggerType().equals(TriggerType.FEATURE)) {
                    return trigger;
                }
            }
        }
        return makeFeatureTriggerForCampaignId(campaign.getCampaignId());
    }

    /**
     * The id comes from the clock in milliseconds and the cue id is the campaign id's string form,
     * e.g. campaign 42 gives cue id "42". Only the trigger type differs from the fallback's
     * builder.
     */
    private static Trigger makeFeatureTriggerForCampaignId(Long campaignId) {
        final TriggerImpl.Builder builder = TriggerImpl.Builder();
        builder.withTriggerId(Calendar.getInstance().getTimeInMillis());

        final TriggerDetailsImpl.Builder detailsBuilder = TriggerDetailsImpl.newBellabexTriggerDetails();
        detailsBuilder.withTriggerCueId(campaignId.toString());
        detailsBuilder.withTriggerType(TriggerType.FEATURE.toString());
        detailsBuilder.withDeleted(false);

        builder.withDetails(detailsBuilder.build());

        return builder.build();
    }
}
