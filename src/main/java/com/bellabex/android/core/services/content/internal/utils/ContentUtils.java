/*
 * Static helpers that pick and filter a campaign's contents for unlocking and games.
 * getActionContent chooses one content from a list it is given. getTimeValidContents and
 * isContentTimeValid keep contents whose date window contains the current time.
 * getContentsForUnlocking removes contents matched by content ID. getGameTriggerContentForCampaign
 * returns the first HTML game content.
 */
package com.bellabex.android.core.services.content.internal.utils;

import android.util.Pair;

import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.common.model.campaign.types.CampaignType;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.ContentActionType;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.core.utils.SdkLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Utility class for Contents
 *
 */
public final class ContentUtils {

    private ContentUtils() {

    }

    /**
     * Returns null for an empty list. For an HTML_GAME campaign it returns the first HTML_GAME
     * content found in campaign.getContents(), not in validContents. Otherwise the content with
     * the highest sequence number wins, then the one with the highest ordering, then the last list
     * element. Any sequence number outranks ordering, even if another content has a higher
     * ordering.
     */
    public static Content getActionContent(Campaign campaign, List<Content> validContents) {
        if (validContents.size() == 0) {
            return null;
        }

        if (campaign.getDetails().getCampaignTypeEnum() == CampaignType.HTML_GAME) {
            SdkLog.d("UnlockFactory - Campaign " + campaign.getId() + " is of type " + CampaignType.HTML_GAME);
            for (Content content : campaign.getContents()) {
                if (content.getDetails().getContentTypeEnum() == ContentType.HTML_GAME) {
                    SdkLog.d("UnlockFactory - Found game content for campaign with ID= " + content.getId());
                    return content;
                }
            }
        }
        // Each pair holds the best value seen so far and its content; null means no content has
        // supplied that field yet.
        Pair<Integer, Content> ordering = null;
        Pair<Integer, Content> sequence = null;

        for (Content content : validContents) {
            // Contents with null details are left out of both rankings but can still come back
            // from the last-element fallback.
            if (content.getDetails() != null) {
                final Integer newOrdering = content.getDetails().getContentOrdering();
                if (newOrdering != null) {
                    if (ordering == null) {
                        ordering = new Pair<>(newOrdering, content);
                    } else if (newOrdering > ordering.first) {
                        ordering = new Pair<>(newOrdering, content);
                    }
                }
                final Integer newSequence = content.getDetails().getContentSequenceNumber();
                if (newSequence != null) {
                    if (sequence == null) {
                        sequence = new Pair<>(newSequence, content);
                    } else if (newSequence > sequence.first) {
                        sequence = new Pair<>(newSequence, content);
                    }
                }
            }
        }

        if (sequence != null) {
            SdkLog.d(String.format(
                    Locale.US,
                    "UnlockFactory - Action content with ID= %d " +
                    "is the one with the highest sequence= %d",
                    sequence.second.getId(),
                    sequence.first)
            );
            return sequence.second;
        } else if (ordering != null) {
            SdkLog.d(String.format(
                    Locale.US,
                    "UnlockFactory - Action content with ID= %d " +
                    "is the one with the highest ordering= %d",
                    ordering.second.getId(),
                    ordering.first)
            );
            return ordering.second;
        } else if (validContents.size() > 0) {
            // Reached only when no content had a sequence number or an ordering.
            Content content = validContents.get(validContents.size() - 1);

            SdkLog.d(String.format(
                    Locale.US,
                    "UnlockFactory - Action content with ID= %d " +
                    "is the last one in the list",
                    content.getId())
            );
            return content;
        }

        SdkLog.w("No suitable action content found - returning null");
        return null;
    }

    /**
     * Returns the campaign's contents, in campaign order, whose content ID equals none of the
     * scoredContents IDs; a null array excludes nothing. Each scored content needs a non-null
     * content ID, since equals is called on it.
     */
    public static List<Content> getContentsForUnlocking(Campaign campaign, Content...
            scoredContents) {
        List<Content> contentsForUnlocking = new ArrayList<>();
        for (Content campaignContent : campaign.getContents()) {

            boolean isThisContentExcluded = false;
            if (scoredContents != null) {
                for (Content scored : scoredContents) {
                    if (scored.getContentId().equals(campaignContent.getContentId())) {
                        isThisContentExcluded = true;
                        break;
                    }
                }
            }
            if (!isThisContentExcluded) {
                contentsForUnlocking.add(campaignContent);
            }
        }

        return contentsForUnlocking;
    }

    /**
     * Returns the first HTML_GAME content in campaign order. It returns null when the campaign has
     * no contents list or no game content, and it does not check time validity.
     */
    public static Content getGameTriggerContentForCampaign(Campaign campaign){
        if (campaign.getContents() != null) {
            for (Content content : campaign.getContents()) {
                if(content.getDetails().getContentTypeEnum().equals(ContentType.HTML_GAME)){
                    return content;
                }
            }
        }
        return null;
    }

    /**
     * Keeps, in input order, contents that are inside their date window and whose action type is
     * not UNKNOWN.
     */
    public static List<Content> getTimeValidContents(List<Content> original) {
        List<Content> timeValidContents = new ArrayList<>();
        for (Content c : original) {
            if (isContentTimeValid(c) && c.getDetails().getActionTypeEnum() != ContentActionType
                    .UNKNOWN) {
                timeValidContents.add(c);
            }
        }
        return timeValidContents;
    }

    /**
     * Start is inclusive and end exclusive, and a missing bound is open: with start 1000 and end
     * 2000, a current time of 1000 is valid and 2000 is not. Bounds are compared with
     * System.currentTimeMillis(), so they are read as epoch milliseconds.
     */
    public static boolean isContentTimeValid(Content c) {
        Long contentStartDate = c.getDetails().getStartDate() == null ? Long.MIN_VALUE : c
                .getDetails().getStartDate();
        Long contentEndDate = c.getDetails().getEndDate() == null ? Long.MAX_VALUE : c
                .getDetails().getEndDate();

        long mNow = System.currentTimeMillis();

        boolean result = (mNow >= contentStartDate) && mNow < contentEndDate;

        return result;
    }
}
