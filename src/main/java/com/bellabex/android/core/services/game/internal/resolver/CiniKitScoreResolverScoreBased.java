/*
 * Resolves score-based prizes by turning the prize code into a range and testing only the first
 * player score against it, lower bound exclusive and upper inclusive. After the base checks and a
 * test for '+' or '-', initScoreValues writes the bounds into instance fields that the comparison
 * then reads. Those fields therefore hold the bounds of the latest call that reached
 * initScoreValues.
 */
package com.bellabex.android.core.services.game.internal.resolver;

import com.bellabex.android.common.model.content.types.PrizeAwardWinningGroup;
import com.bellabex.android.core.utils.SdkLog;

import java.util.List;

public final class CiniKitScoreResolverScoreBased extends CiniKitScoreResolver {

    private static final String DELIMITER_PLUS = "\\+";
    private static final String CONTAINS_PLUS = "+";
    private static final String DELIMITER_MINUS = "-";
    private int mLowerLimit;
    private int mUpperLimit;

    public CiniKitScoreResolverScoreBased() {
        super(PrizeAwardWinningGroup.SCORE_BASED);
    }

    @Override
    public boolean didIScore(String prizeCode, List<Float> playerScore) {

        if( !super.didIScore(prizeCode, playerScore) )
            return false;

        if( !isPrizeCodeFormatValid(prizeCode) ) {
            SdkLog.d("Invalid prize code format.");
            return false;
        }

        initScoreValues(prizeCode);

        // Example: code "20-40" gives bounds 20 and 40, so a first score of 20 loses and 40 wins.
        return playerScore.get(0) > mLowerLimit && playerScore.get(0) <= mUpperLimit;
    }

    private void initScoreValues(final String score) {
        // "50+" splits on the escaped plus to "50", giving 50 to 100; a part that is not an
        // integer makes Integer.valueOf throw NumberFormatException.
        if(score.contains(CONTAINS_PLUS)){
            mLowerLimit = Integer.valueOf(score.split(DELIMITER_PLUS)[0]);
            mUpperLimit = 100;
        }else if(score.contains(DELIMITER_MINUS)){
            // split drops trailing empty strings, so "30-" yields one element (range 0 to 30).
            // "-30" keeps an empty first element (also 0 to 30). "-" yields none, giving the range
            // 100 to 0, which no score satisfies.
            String[] textValues = score.split(DELIMITER_MINUS);
            if(textValues.length == 0){
                mLowerLimit = 100;
                mUpperLimit = 0;
            }else if(textValues.length == 1){
                mLowerLimit = 0;
                mUpperLimit = Integer.valueOf(score.split(DELIMITER_MINUS)[0]);
            }else{
                mLowerLimit = textValues[0].isEmpty() ? 0 : Integer.valueOf(score.split(DELIMITER_MINUS)[0]);
                mUpperLimit = Integer.valueOf(score.split(DELIMITER_MINUS)[1]);
            }
        }else{
            mLowerLimit = 100;
            mUpperLimit = 0;
        }
        SdkLog.d("Resolver initialised with Lower Limit "+mLowerLimit+" and Upper Limit "+mUpperLimit);
    }

    public static boolean isPrizeCodeFormatValid(final String score){
        return score.contains(CONTAINS_PLUS) || score.contains(DELIMITER_MINUS);
    }

}
