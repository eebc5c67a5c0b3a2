/*
 * Works out, for one campaign, which contents go to the basket in bulk and which single content is
 * the action content. The constructor filters the campaign's contents to those valid now and picks
 * the action content from them once. getActionContent and getUnlockedContents then read that
 * shared state, so results reflect the time of construction, not of the later call.
 */
package com.bellabex.android.core.services.campaign.internal.unlockcampaign;

import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.common.model.campaign.types.CampaignType;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.core.services.campaign.internal.eventprocessor.ContentEventProcessor;
import com.bellabex.android.core.services.campaign.internal.eventprocessor.ContentEventProcessorImpl;
import com.bellabex.android.core.services.content.internal.utils.ContentUtils;
import com.bellabex.android.core.utils.SdkLog;

import java.util.ArrayList;
import java.util.List;

class CiniKitCampaignUnlockFactory {

    private final Campaign mCampaign;
    private final ContentEventProcessor mContentEventProcessor;
    /**
     * Subset of the campaign's contents that ContentUtils judged time-valid at construction.
     */
    private final List<Content> mValidContents;
    private final Content mActionContent;

    public CiniKitCampaignUnlockFactory(Campaign campaign) {
        mCampaign = campaign;
        mContentEventProcessor = new ContentEventProcessorImpl();
        mValidContents = ContentUtils.getTimeValidContents(campaign.getContents());
        mActionContent = ContentUtils.getActionContent(mCampaign, mValidContents);
    }

    public Content getActionContent(){
        return mActionContent;
    }

    /**
     * Returns a new list on each call, empty when the campaign has no contents or is an HTML_GAME.
     * Otherwise it keeps the valid contents the event processor would add to the basket, minus the
     * action content, which the caller handles on its own. Example: 5 contents, 3 valid, 2 addable
     * including the action content, gives a list of 1.
     */
    public List<Content> getUnlockedContents() {
        final List<Content> addedContents = new ArrayList<>();

        if (mCampaign.getContents().size() == 0) {
            return addedContents;
        }

        final int campaignContentCount = mCampaign.getContents().size();
        final int validContentsCount = mValidContents.size();
        SdkLog.d("UnlockFactory - Campaign contains " + campaignContentCount + " contents of which " + validContentsCount +
                " are valid and is of type " + mCampaign.getDetails().getCampaignTypeEnum());

        // If the campaign type is an HTML_GAME then other items should not be unlocked
        if (mCampaign.getDetails().getCampaignTypeEnum() != CampaignType.HTML_GAME) {
            for (Content content : mValidContents) {
                // If the event processor processes this content and its not an action content then add it to the list to return
                if (mContentEventProcessor.shouldIAddToBasket(content) && !content.getId().equals(mActionContent.getId())){
                    addedContents.add(content);
                }
            }
        }else{
            SdkLog.d("UnlockFactory - Campaign is an HTML_GAME campaign so will not unlock other content");
        }

        SdkLog.d("UnlockFactory - Returned " + addedContents.size() + " contents for unlocking for campaign " + mCampaign.getCampaignId());
        for (Content content : addedContents) {
            SdkLog.d("UnlockFactory - Content for unlocking: " + content.getContentId() + " of type " +
                    content.getDetails().getContentTypeEnum() + " and action " + content.getDetails().getActionTypeEnum());
        }
        return addedContents;
    }
}
