/*
 * Static helpers for the game flow. One parses a comma-separated score string into floats. The
 * other lists a campaign's contents, leaving out any whose content id equals that of an excluded
 * content.
 */
package com.bellabex.android.core.services.game.internal.utils;

import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.ContentImpl;

import java.util.ArrayList;
import java.util.List;

public final class CiniKitGameUtils {

    private static final String SCORE_DELIMITER = ",";

    private CiniKitGameUtils() {
    }

    /**
     * "10,20.5" gives 10.0 and 20.5; an empty string or a non-numeric part makes Float.valueOf
     * throw NumberFormatException.
     */
    public static List<Float> getArrayOfScores(String rawScore) {
        List<Float> numericScores = new ArrayList<>();
        for ( String score : rawScore.split(SCORE_DELIMITER) )
            numericScores.add( Float.valueOf(score) );
        return numericScores;
    }

    public static List<Content> getContentsForUnlocking(Campaign campaign, ContentImpl... excludedContents) {

        final List<Content> contentsForUnlocking = new ArrayList<>();
        boolean isThisContentExcluded;

        for ( Content campaignContent : campaign.getContents() ) {
            isThisContentExcluded = false;
            // A null excluded array keeps every content; campaign order is preserved and ids are
            // compared with equals.
            if (excludedContents != null)
                for (ContentImpl exContent : excludedContents)
                    if (exContent.getContentId().equals(campaignContent.getContentId())) {
                        isThisContentExcluded = true;
                        break;
                    }
            if (!isThisContentExcluded)
                contentsForUnlocking.add(campaignContent);
        }

        return contentsForUnlocking;
    }

}
