package com.bellabex.android.app.ui.core.common.error.errorpage;

import android.view.View;

import com.bellabex.android.app.R;

/**
 * The action button of an error page: its label and what a tap on it does.
 */
public class QuoteOnClickListenerWrapper {

    /** Label used when none is given: the page offers a retry. */
    private static final int DEFAULT_LABEL = R.string.button_label_retry;

    private final int mLabelResId;
    private final View.OnClickListener mListener;

    /**
     * A button labelled as a retry.
     */
    public QuoteOnClickListenerWrapper(View.OnClickListener listener) {
        this(DEFAULT_LABEL, listener);
    }

    public QuoteOnClickListenerWrapper(int labelResId, View.OnClickListener listener) {
        mLabelResId = labelResId;
        mListener = listener;
    }

    public int getLabelResId() {
        return mLabelResId;
    }

    public View.OnClickListener getListener() {
        return mListener;
    }
}
