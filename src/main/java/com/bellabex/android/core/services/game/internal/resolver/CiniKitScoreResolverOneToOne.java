/*
 * Resolves one-to-one prizes. The prize code must be a plain run of digits. The player wins when
 * any score truncated to an int equals it, and always wins when the code is 0.
 */
package com.bellabex.android.core.services.game.internal.resolver;

import com.bellabex.android.common.model.content.types.PrizeAwardWinningGroup;
import com.bellabex.android.core.utils.SdkLog;

import java.util.List;
import java.util.regex.Pattern;

public final class CiniKitScoreResolverOneToOne extends CiniKitScoreResolver {

    private final static Pattern PATTERN_NUMERIC = Pattern.compile("[0-9]+");

    public CiniKitScoreResolverOneToOne() {
        super(PrizeAwardWinningGroup.ONE2ONE);
    }

    @Override
    public boolean didIScore(String prizeCode, List<Float> playerScore) {

        if( !super.didIScore(prizeCode, playerScore) )
            return false;

        if( !PATTERN_NUMERIC.matcher(prizeCode).matches() ) {
            SdkLog.d("Was expecting number but got special characters");
            return false;
        }

        int targetScore = Integer.valueOf(prizeCode);
        if(targetScore == 0)
            return true;

        // Each score is truncated toward zero, so with code "7" the scores 3.0 and 7.9 win because
        // 7.9 becomes 7.
        for ( Float score : playerScore )
            if( score.intValue() == targetScore )
                return true;

        return false;
    }
}
