package com.bellabex.android.core.services.campaign.internal.utils;

import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.common.model.campaign.CampaignMapWrapper;
import com.bellabex.android.common.model.campaign.CampaignMapWrapperImpl;
import com.bellabex.android.common.model.campaign.ServerContainer;
import com.bellabex.android.common.model.campaign.details.Info;
import com.bellabex.android.common.model.campaign.types.CampaignStateType;
import com.bellabex.android.common.model.campaign.types.CampaignType;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.common.model.trigger.Trigger;
import com.bellabex.android.common.model.trigger.TriggerType;
import com.bellabex.android.core.utils.SdkLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Campaign Util class
 * This provides common helper methods for working with campaigns
 */
public final class CampaignUtils {

    /* Private constructor as we don't want to instantiate this class */
    private CampaignUtils() {
    }

    /**
     * Fetches {@link CampaignMapWrapper} using a List of {@link Campaign} objects
     *
     * @param bellabexCampaigns List of Campaigns
     * @return A CampaignMap wrapper
     */
    public static CampaignMapWrapper extractCampaignMap(List<Campaign> bellabexCampaigns) {
        // The map is stamped with the current time in milliseconds since the epoch, and
        // getLastUpdated reports it.
        CampaignMapWrapper retVal = new CampaignMapWrapperImpl(Calendar.getInstance().getTimeInMillis());
        for (Campaign cc : bellabexCampaigns) {
            // Campaigns without an id are logged and dropped, since the id is the map key.
            if (cc.getId() == null) {
                SdkLog.w("Skipping Campaign " + cc.getCampaignId() + " has null id");
                continue;
            }
            // A later campaign with the same id replaces an earlier one, so the last one in list
            // order wins.
            retVal.getBellabexCampaignMap().put(cc.getId(), cc);
        }
        SdkLog.d("Map contains a total of " + retVal.getBellabexCampaignMap().size()
                + " campaigns and was created at " + retVal.getLastUpdated());
        return retVal;
    }

    /**
     * Fetches {@link CampaignMapWrapper} using a ServerContainer
     *
     * @param serverContainer ServerContainer
     * @return a Campaign map wrapper object
     */
    public static CampaignMapWrapper extractCampaignMap(ServerContainer serverContainer) {
        // Unlike the list overload, entries here are filtered by state and end date as well as by
        // id.
        CampaignMapWrapper retVal = new CampaignMapWrapperImpl(
                Calendar.getInstance().getTimeInMillis()
        );

        // With no campaigns update the result is an empty map carrying only its timestamp, and
        // nothing is logged.
        if (serverContainer.getCampaignsUpdate() != null) {
            for (Info bellabexCampaignUpdate : serverContainer.getCampaignsUpdate().getCampaignInfo()) {
                if (bellabexCampaignUpdate.getCampaign().getId() == null) {
                    SdkLog.w("Skipping Campaign " + bellabexCampaignUpdate.getCampaign().getCampaignId() + " has null id");
                    continue;
                }

                // Checks run in order: missing id, DELETE state, then end date. The first one that
                // matches decides the log message.
                if (bellabexCampaignUpdate.getConfig().getState().equals(CampaignStateType.DELETE.toString())) {
                    SdkLog.w("Skipping Campaign " + bellabexCampaignUpdate.getCampaign().getCampaignId() + " as deleted");
                    continue;
                }
                // A campaign whose end date is before now, in milliseconds since the epoch, is
                // left out. One ending exactly now is kept.
                if (getEndDateSafe(bellabexCampaignUpdate.getCampaign().getDetails().getEndDate()) < System.currentTimeMillis()) {
                    SdkLog.w("Skipping Campaign " + bellabexCampaignUpdate.getCampaign().getCampaignId() + " as expired");
                    continue;
                }
                // Keyed by getCampaignId, so a later update with the same key replaces an earlier
                // one.
                retVal.getBellabexCampaignMap().put(bellabexCampaignUpdate.getCampaign().getCampaignId(), bellabexCampaignUpdate.getCampaign());
            }
            SdkLog.d("Map contains a total of " + retVal.getBellabexCampaignMap().size()
                    + " campaigns and was created at " + retVal.getLastUpdated());
        }
        return retVal;
    }

    /**
     * Fetches {@link Campaign} using a campaign id
     *
     * @param bellabexCampaigns List of Campaigns
     * @param campaignId      Campaign Id
     * @return The Campaign that matches with the id provided, null otherwise
     */
    public static Campaign getCampaignForId(List<Campaign> bellabexCampaigns, Long campaignId) {
        // Returns the first match in list order.
        for (Campaign campaign : bellabexCampaigns) {
            if (campaign.getId().equals(campaignId)) {
                return campaign;
            }
        }
        return null;
    }

    /**
     * Fetches {@link List<Campaign>} using a campaign type
     *
     * @param bellabexCampaigns Campaigns
     * @param campaignType    Campaign Type
     * @return A list of Campaigns that match with the given Campaign Type,
     *         or the given campaigns if either argument is null
     */
    public static List<Campaign> getCampaignsForType(List<Campaign> bellabexCampaigns, CampaignType campaignType) {
        // The input list itself is returned here, not a copy, so changes to the result also change
        // the caller's list.
        if (campaignType == null || bellabexCampaigns == null) {
            return bellabexCampaigns;
        }
        List<Campaign> retVal = new ArrayList<>();
        for (Campaign cc : bellabexCampaigns) {
            // Campaigns without details have no type to compare and are left out.
            if (cc.getDetails() == null) {
                continue;
            }
            if (cc.getDetails().getCampaignTypeEnum().equals(campaignType)) {
                retVal.add(cc);
            }
        }
        return retVal;
    }

    /**
     * Fetches {@link Content} using a content id
     *
     * @param contentId         Content id in config
     * @param bellabexCampaigns   A collection of Campaigns
     * @return The Content that matches with the given id, null otherwise
     */
    public static Content getContentForId(Long contentId, Collection<Campaign> bellabexCampaigns) {
        // Campaigns are searched in the collection's iteration order, and the first content with a
        // matching id is returned.
        for (Campaign campaign : bellabexCampaigns) {
            for (Content content : campaign.getContents()) {
                if (content.getId().equals(contentId)) {
                    return content;
                }
            }
        }
        return null;
    }

    /**
     * Fetches the endDate of a Campaign object.
     * Returns Long.MAX_VALUE if endDate is null.
     *
     * @param endDate End Date
     * @return End date or MAX value if End date is null
     */
    private static Long getEndDateSafe(Long endDate) {
        if (endDate == null) {
            return Long.MAX_VALUE;
        } else {
            return endDate;
        }
    }

    /**
     * Fetches the paths to fingerprint assets for NortaRen processing
     *
     * @param bellabexCampaigns Campaigns
     * @return paths held in the meta fields of NortaRen audio cue triggers
     */
    public static Set<String> getFprPaths(Collection<Campaign> bellabexCampaigns) {
        // A set, so a path shared by several triggers appears once. Empty input gives an empty
        // set.
        Set<String> retVal = new HashSet<>();
        for (Campaign campaign : bellabexCampaigns) {
            // Campaigns with no triggers contribute nothing.
            if (campaign.getTriggers() == null || campaign.getTriggers().isEmpty()) {
                continue;
            }

            for (Trigger camTrigger : campaign.getTriggers()) {
                TriggerType triggerType = camTrigger.getDetails().getTriggerType();

                // Only NortaRen audio cue triggers are read. Both meta fields are collected, each
                // only when not null.
                if (triggerType.equals(TriggerType.AUDIOCUE_NORTAREN)) {
                    if (camTrigger.getDetails().getMeta1() != null) {
                        retVal.add(camTrigger.getDetails().getMeta1());
                    }
                    if (camTrigger.getDetails().getMeta2() != null) {
                        retVal.add(camTrigger.getDetails().getMeta2());
                    }

                }
            }
        }
        return retVal;
    }

    /**
     * Fetches content of type HTML_GAME for a given campaign.
     *
     * @param bellabexCampaign A Campaign
     * @return Content if one is present, null otherwise.
     */
    public static Content getGameContent(Campaign bellabexCampaign) {
        if (bellabexCampaign.getContents() == null) {
            return null;
        }
        // The first HTML_GAME content in list order is returned, and any later ones are ignored.
        for (Content content : bellabexCampaign.getContents()) {
            if (content.getDetails().getContentTypeEnum().equals(ContentType.HTML_GAME)) {
                return content;
            }
        }
        return null;
    }

    /**
     * Fetches active campaigns that are promos or have a promo item.
     *
     * @param bellabexCampaigns Campaigns for app id
     * @return A map of campaign id and Campaign, if any available,
     *         else returns an empty map.
     */
    public static HashMap<Long, Campaign> getPromoCampaigns(Collection<Campaign> bellabexCampaigns) {
        // A null collection gives an empty map, and null entries are skipped rather than throwing.
        HashMap<Long, Campaign> retVal = new HashMap<>();
        if (bellabexCampaigns == null) {
            return retVal;
        }

        for (Campaign cc : bellabexCampaigns) {
            if (cc == null) {
                continue;
            }
            // Campaigns that are promos or hold a promo item are kept only while active. Inactive
            // ones are logged and left out.
            if (cc.isPromo() || cc.hasPromoItem()) {
                if (cc.isActive()) {
                    // Keyed by getCampaignId, so duplicates keep the last campaign seen.
                    retVal.put(cc.getCampaignId(), cc);
                } else {
                    SdkLog.d("Promo campaign with id= " + cc.getId() + " is expired");
                }
            }
        }
        return retVal;
    }
}
