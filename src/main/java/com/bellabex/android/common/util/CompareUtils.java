/*
 * Three-way comparisons of longs and floats that return only -1, 0 or 1; descending order swaps -1
 * and 1 in the ascending result.
 */
package com.bellabex.android.common.util;

public final class CompareUtils {

    protected static final int BEFORE = -1;
    protected static final int EQUAL = 0;
    protected static final int AFTER = 1;

    private CompareUtils() {
        /* Sealed */
    }

    public static int compareToAsc(long lhs, long rhs) {
        return lhs < rhs ? BEFORE : (lhs == rhs ? EQUAL : AFTER);
    }

    public static int compareToAsc(float lhs, float rhs) {
        // If either value is NaN, both tests fail, so the result is AFTER.
        return lhs < rhs ? BEFORE : (lhs == rhs ? EQUAL : AFTER);
    }

    public static int compareToDsc(long lhs, long rhs) {
        return flip(compareToAsc(lhs, rhs));
    }

    public static int compareToDsc(float lhs, float rhs) {
        return flip(compareToAsc(lhs, rhs));
    }

    private static int flip(int value) {
        return value == BEFORE ? AFTER : (value == AFTER ? BEFORE : EQUAL);
    }

}
