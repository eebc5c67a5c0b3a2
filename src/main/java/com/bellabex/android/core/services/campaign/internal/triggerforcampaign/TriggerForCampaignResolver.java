/*
 * Base for the resolvers: each is bound to one call-to-action type and claims a campaign only when
 * the campaign's call-to-action enum is that same constant.
 */
package com.bellabex.android.core.services.campaign.internal.triggerforcampaign;

import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.common.model.campaign.types.CallToActionType;
import com.bellabex.android.common.model.trigger.Trigger;

abstract class TriggerForCampaignResolver {

    private final CallToActionType mCallToActionType;

    TriggerForCampaignResolver(CallToActionType callToActionType) {
        mCallToActionType = callToActionType;
    }

    boolean canIResolveThis(Campaign campaign) {
        return campaign.getDetails().getFtrCallToActionAsEnum() == mCallToActionType;
    }

    protected abstract Trigger getTrigger(Campaign campaign);
}
