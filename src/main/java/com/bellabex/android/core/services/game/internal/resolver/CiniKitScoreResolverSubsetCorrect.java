/*
 * Resolves subset-correct prizes, whose code is a required match count followed by a bracketed
 * comma list of target numbers, such as "2[3,5,7]". After the base checks and a format check, each
 * truncated player score is compared with each target. The player wins when the number of equal
 * pairs reaches the required count.
 */
package com.bellabex.android.core.services.game.internal.resolver;

import com.bellabex.android.common.model.content.types.PrizeAwardWinningGroup;
import com.bellabex.android.core.utils.SdkLog;

import java.util.List;
import java.util.regex.Pattern;

public final class CiniKitScoreResolverSubsetCorrect extends CiniKitScoreResolver {

    private static final String COMMA_DELIMITER = ",";
    private static final String RIGHT_BRACKET = "\\]";
    private static final String LEFT_BRACKET = "\\[";
    /**
     * The code must be digits, then brackets holding digit groups separated by single commas;
     * "2[3,,5]", "2[]" or any spaces fail.
     */
    private static final Pattern SCORE_PATTERN = Pattern.compile( "^(\\d+)(\\[(\\d+\\,?)+\\])$" );

    public CiniKitScoreResolverSubsetCorrect() {
        super(PrizeAwardWinningGroup.SUBSETCORRECT);
    }

    @Override
    public boolean didIScore(String prizeCode, List<Float> playerScore) {

        if( !super.didIScore(prizeCode, playerScore) )
            return false;

        if( !isPrizeCodeFormatValid(prizeCode))
        {
            SdkLog.d("Invalid prize code format for "+prizeCode);
            return false;
        }

        int targetSuccesses = getTargetNumberOfSuccesses(prizeCode);
        Integer[] targetArray  = getTargetNumberArray(prizeCode);
        int matches = 0;

        // Repeated scores each count: "2[3,5,7]" wins with scores 3 and 5 and also with 3 and 3,
        // but 3 and 4 give one match and lose.
        for(Float playerNumber : playerScore)
            for(int targetNumber : targetArray)
                if(playerNumber.intValue() == targetNumber)
                    matches ++;

        return matches >= targetSuccesses;

    }

    public static Integer[] getTargetNumberArray(String prizeCode) {
        // Takes the text after the first '[', removes ']' and splits on commas; "2[3,5,7]" gives
        // 3, 5 and 7.
        String[] targetStringArray = prizeCode.split(LEFT_BRACKET)[1].replaceAll(RIGHT_BRACKET, "").split(COMMA_DELIMITER);
        Integer[] targetIntegerArray = new Integer[targetStringArray.length];
        int i = 0;
        for(String code : targetStringArray) {
            if (code.matches("[0-9]+")) {
                targetIntegerArray[i] = Integer.parseInt(code);
                i++;
            }else{
                SdkLog.d("Skipping code "+code);
            }
        }
        return targetIntegerArray;
    }

    public static int getTargetNumberOfSuccesses(String prizeCode) {
        Integer score = Integer.valueOf(prizeCode.split(LEFT_BRACKET)[0]);
        // A required count of 0 makes any non-empty score list win, since matches starts at 0.
        return score > 0 ? score : 0;
    }

    public static boolean isPrizeCodeFormatValid(String prizeCode) {
        return SCORE_PATTERN.matcher(prizeCode).find();
    }

}
