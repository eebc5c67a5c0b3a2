/*
 * Picks a trigger for a campaign by asking an ordered list of resolvers whether they handle the
 * campaign's call-to-action type, then delegating to the first one that does. The list holds a
 * TRIGGER resolver followed by an UNKNOWN fallback. When no resolver matches, a fresh fallback
 * resolver is used, so a resolver is always returned and getTrigger is always called on one.
 */
package com.bellabex.android.core.services.campaign.internal.triggerforcampaign;

import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.common.model.trigger.Trigger;
import com.bellabex.android.core.utils.SdkLog;

import java.util.ArrayList;
import java.util.List;

public class TriggerForCampaignProcessorImpl implements TriggerForCampaignProcessor {

    private final List<TriggerForCampaignResolver> mCampaignResolvers = new ArrayList<>();

    public TriggerForCampaignProcessorImpl() {
        mCampaignResolvers.add(new TriggerForCampaignResolverTrigger());
        mCampaignResolvers.add(new TriggerForCampaignResolverFallback());
    }

    @Override
    public Trigger getTriggerForCampaign(Campaign campaign) {
        final TriggerForCampaignResolver campaignResolver = getCampaignResolver(campaign);
        return (null == campaignResolver ? null : campaignResolver.getTrigger(campaign));
    }

    private TriggerForCampaignResolver getCampaignResolver(Campaign campaign) {
        for (TriggerForCampaignResolver resolver : mCampaignResolvers) {
            if (resolver.canIResolveThis(campaign)) {
                SdkLog.d("Using resolver: " + resolver + " for campaign " + campaign);
                return resolver;
            }
        }
        SdkLog.d("No resolvers found for campaign: " + campaign);
        // Campaigns with any other call-to-action type still get the fallback's behaviour here.
        return new TriggerForCampaignResolverFallback();
    }
}
