/*
 * Decides whether a player's comma-separated scores win a piece of content. The raw string is
 * parsed into floats. The scores and the content's prize code then go to the first resolver whose
 * prize-awarding group matches the content.
 */
package com.bellabex.android.core.services.game.internal.resolver;

import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.core.services.game.internal.utils.CiniKitGameUtils;
import com.bellabex.android.core.utils.SdkLog;

import java.util.ArrayList;
import java.util.List;

public final class CiniKitScoreProcessor {

    /**
     * Checked in insertion order; each resolver is built for a different awarding group, so at
     * most one can claim a given content.
     */
    private final List<CiniKitScoreResolver> mResolvers = new ArrayList<>();

    public CiniKitScoreProcessor() {
        mResolvers.add(new CiniKitScoreResolverScoreBased());
        mResolvers.add(new CiniKitScoreResolverOneToOne());
        mResolvers.add(new CiniKitScoreResolverSubsetCorrect());
    }

    public boolean didIScoreContent(String rawPlayerScores, Content content) {
        // Parsing happens before any resolver is tried, so a malformed score string throws even
        // for content no resolver handles.
        List<Float> playerScores = CiniKitGameUtils.getArrayOfScores(rawPlayerScores);
        for (CiniKitScoreResolver resolver : mResolvers)
            if (resolver.canIResolveThis(content))
                return resolver.didIScore(content.getDetails().getPrizeCode(), playerScores);

        // Also reached for null content, since every resolver rejects null, so such content counts
        // as not scored.
        SdkLog.w("No resolvers found which can resolve " + rawPlayerScores + " for content "+content);
        return false;
    }

}
