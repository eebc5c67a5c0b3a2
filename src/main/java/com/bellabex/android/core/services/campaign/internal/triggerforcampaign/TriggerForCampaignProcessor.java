/*
 * Defines how a campaign is mapped to the one Trigger that its unlocked items are attributed to.
 */
package com.bellabex.android.core.services.campaign.internal.triggerforcampaign;

import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.common.model.trigger.Trigger;

public interface TriggerForCampaignProcessor {
    Trigger getTriggerForCampaign(Campaign campaign);
}
