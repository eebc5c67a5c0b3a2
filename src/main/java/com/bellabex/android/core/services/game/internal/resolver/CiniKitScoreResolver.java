/*
 * Base for score resolvers; each subclass is bound to one prize-awarding group. A resolver claims
 * a content only when that group equals the content's group. Subclasses call the list form of
 * didIScore first, which rejects an empty prize code or an empty score list, and then apply their
 * own rule.
 */
package com.bellabex.android.core.services.game.internal.resolver;

import android.text.TextUtils;

import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.PrizeAwardWinningGroup;
import com.bellabex.android.core.utils.SdkLog;

import java.util.Arrays;
import java.util.List;

abstract class CiniKitScoreResolver {

    private final PrizeAwardWinningGroup mPrizeAwardWinningGroup;

    CiniKitScoreResolver(PrizeAwardWinningGroup prizeAwardWinningGroup){
        mPrizeAwardWinningGroup = prizeAwardWinningGroup;
    }

    /**
     * False when no group was given or content is null, so such a resolver never claims content.
     */
    public boolean canIResolveThis(Content content){
        return (mPrizeAwardWinningGroup != null
                && content != null
                && content.getDetails().getPrizeAwardingGroupEnum().equals(mPrizeAwardWinningGroup));
    }

    public boolean didIScore(String prizeCode, List<Float> playerScore){
        SdkLog.d("Checking with prize code "+ prizeCode + " and score "+ Arrays.toString(playerScore.toArray()));
        if(TextUtils.isEmpty(prizeCode)) {
            SdkLog.d("Prize code is empty");
            return false;
        }
        if(playerScore.isEmpty()) {
            SdkLog.d("Player score is empty");
            return false;
        }
        return true;
    }

    /**
     * Wraps the varargs as a list and calls the list overload, so a subclass override of that
     * overload is the one that runs.
     */
    public boolean didIScore(String prizeCode, Float... playerScore){
        return didIScore(prizeCode, Arrays.asList(playerScore));
    }

}
