package com.bellabex.android.app.ui.core.common.viewmanagement;

import android.view.View;
import android.widget.TextView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.error.errorpage.DefaultQuotePageController;
import com.bellabex.android.app.ui.core.common.error.errorpage.QuoteOnClickListenerWrapper;
import com.bellabex.android.app.ui.core.common.error.errorpage.QuotePageController;
import com.bellabex.android.app.ui.core.common.error.quotes.ErrorQuotePicker;

/**
 * State keeper for the standard screen layout: a content view given by the caller, plus the
 * cm_std_progress, cm_std_empty and cm_std_error views found in the root view. Exactly one of the
 * four is visible at a time. The error view is an error page filled through a
 * DefaultQuotePageController.
 */
public class SimpleUiStateKeeper implements UiStateKeeper {

    private final View mContentView;
    private final View mProgressView;
    private final View mEmptyView;
    private final View mErrorView;
    /** The empty view when it is a TextView, or null when it carries no text of its own. */
    private final TextView mEmptyMessageView;
    /** The empty text of the layout, restored whenever no message is given. */
    private final CharSequence mDefaultEmptyMessage;
    private final QuotePageController mErrorPageController;

    /**
     * @param root        the screen's root view holding the standard state views
     * @param contentView the view shown in the content state, e.g. the recycler view
     */
    public SimpleUiStateKeeper(View root, View contentView) {
        mContentView = contentView;
        mProgressView = root.findViewById(R.id.cm_std_progress);
        mEmptyView = root.findViewById(R.id.cm_std_empty);
        mErrorView = root.findViewById(R.id.cm_std_error);

        mEmptyMessageView = mEmptyView instanceof TextView ? (TextView) mEmptyView : null;
        mDefaultEmptyMessage = mEmptyMessageView != null ? mEmptyMessageView.getText() : null;

        mErrorPageController = mErrorView != null
                ? new DefaultQuotePageController(mErrorView, new ErrorQuotePicker(root.getContext()))
                : null;
    }

    @Override
    public View getContentView() {
        return mContentView;
    }

    @Override
    public View getEmptyView() {
        return mEmptyView;
    }

    @Override
    public View getErrorView() {
        return mErrorView;
    }

    @Override
    public View getProgressView() {
        return mProgressView;
    }

    @Override
    public void showContent() {
        showOnly(mContentView);
    }

    @Override
    public void showEmpty() {
        showEmpty(null);
    }

    @Override
    public void showEmpty(CharSequence emptyMessage) {
        if (mEmptyMessageView != null) {
            mEmptyMessageView.setText(emptyMessage != null ? emptyMessage : mDefaultEmptyMessage);
        }
        showOnly(mEmptyView);
    }

    @Override
    public void showError(CharSequence errorMessage) {
        showError(errorMessage, null);
    }

    @Override
    public void showError(CharSequence errorMessage, QuoteOnClickListenerWrapper reloadClickWrapper) {
        // The page is filled before it becomes visible.
        if (mErrorPageController != null) {
            mErrorPageController.display(errorMessage, reloadClickWrapper);
        }
        showOnly(mErrorView);
    }

    @Override
    public void showProgress() {
        showOnly(mProgressView);
    }

    /**
     * Shows the given view and hides the other three. Views the layout lacks are skipped.
     */
    private void showOnly(View visible) {
        setVisible(mContentView, mContentView == visible);
        setVisible(mProgressView, mProgressView == visible);
        setVisible(mEmptyView, mEmptyView == visible);
        setVisible(mErrorView, mErrorView == visible);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
