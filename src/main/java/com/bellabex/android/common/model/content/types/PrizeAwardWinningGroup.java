/*
 * Converts text to a PrizeAwardWinningGroup by comparing it, ignoring case, with each constant's
 * name; null, empty or unmatched text gives UNKNOWN.
 */
package com.bellabex.android.common.model.content.types;

import android.text.TextUtils;

public enum PrizeAwardWinningGroup {

    UNKNOWN,
    SCORE_BASED,
    ONE2ONE,
    SUBSETCORRECT;

    public static PrizeAwardWinningGroup fromString(String text) {
        if (!TextUtils.isEmpty(text)) {
            for (PrizeAwardWinningGroup type : PrizeAwardWinningGroup.values()) {
                // Example: "one2one" gives ONE2ONE, but "subset_correct" gives UNKNOWN because the
                // constant name has no underscore.
                if (text.equalsIgnoreCase(type.toString())) {
                    return type;
                }
            }
            return UNKNOWN;
        }
        return UNKNOWN;
    }

}
