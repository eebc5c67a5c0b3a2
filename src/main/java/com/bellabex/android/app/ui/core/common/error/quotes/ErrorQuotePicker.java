package com.bellabex.android.app.ui.core.common.error.quotes;

import android.content.Context;
import android.content.res.Resources;

import com.bellabex.android.app.R;

import java.util.Random;

/**
 * Picks a film quote to lighten an error page. Quotes and their sources are two string arrays of
 * the same length, matched by index; a missing source leaves the quote without one.
 */
public class ErrorQuotePicker {

    /**
     * A quote and the film it comes from.
     */
    public static class Quote {
        private final CharSequence mText;
        private final CharSequence mSource;

        Quote(CharSequence text, CharSequence source) {
            mText = text;
            mSource = source;
        }

        public CharSequence getText() {
            return mText;
        }

        /**
         * The film the quote comes from, or null when unknown.
         */
        public CharSequence getSource() {
            return mSource;
        }
    }

    private final CharSequence[] mQuotes;
    private final CharSequence[] mSources;
    private final Random mRandom = new Random();
    /** Index of the last quote picked, so two pages in a row do not repeat it. */
    private int mLastIndex = -1;

    public ErrorQuotePicker(Context context) {
        Resources res = context.getResources();
        mQuotes = res.getTextArray(R.array.error_quotes);
        mSources = res.getTextArray(R.array.error_quote_sources);
    }

    /**
     * Returns a random quote, other than the previous one whenever there are at least two, or
     * null when no quotes are defined.
     */
    public Quote pick() {
        if (mQuotes.length == 0) {
            return null;
        }
        int index = mRandom.nextInt(mQuotes.length);
        if (mQuotes.length > 1 && index == mLastIndex) {
            index = (index + 1) % mQuotes.length;
        }
        mLastIndex = index;
        CharSequence source = index < mSources.length ? mSources[index] : null;
        return new Quote(mQuotes[index], source);
    }
}
