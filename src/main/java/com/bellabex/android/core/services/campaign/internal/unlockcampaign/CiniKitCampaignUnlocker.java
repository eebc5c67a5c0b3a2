/*
 * Unlocks a campaign's contents into the basket, optionally firing the action content's events.
 */
package com.bellabex.android.core.services.campaign.internal.unlockcampaign;

import com.bellabex.android.common.model.campaign.Campaign;

public interface CiniKitCampaignUnlocker {
    void resolveForCampaign(Campaign campaign, boolean shouldFireEvents);
}
