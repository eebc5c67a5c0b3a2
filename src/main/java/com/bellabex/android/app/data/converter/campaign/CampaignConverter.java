/*
 * Builds campaign display items from a map of campaigns, taking each campaign's promo item and
 * dropping campaigns that yield none.
 */
package com.bellabex.android.app.data.converter.campaign;

import android.content.Context;

import com.bellabex.android.app.data.converter.Converter;
import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.ui.model.CampaignItem;
import com.bellabex.android.ui.model.CampaignItemImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CampaignConverter implements Converter<CampaignItem> {

    /**
     * The context is accepted but not stored.
     */
    public CampaignConverter(Context context) { }

    /**
     * Only the map's values are used, and output order follows its iteration order, so a HashMap
     * gives no fixed order. An empty map gives an empty list.
     */
    public List<CampaignItem> convert(Map<Long, Campaign> campaignMap) {
        final List<CampaignItem> campaignItems = new ArrayList<>();

        for (Campaign campaign : campaignMap.values()) {
            final CampaignItem promoCampaign = CampaignItemImpl.getPromoCampaign(campaign);
            addIfValid(promoCampaign, campaignItems);
        }

        return campaignItems;
    }

    /**
     * Null means the campaign produced no promo item, so it is skipped.
     */
    private static void addIfValid(CampaignItem item, List<CampaignItem> list) {
        if (item != null) {
            list.add(item);
        }
    }
}
