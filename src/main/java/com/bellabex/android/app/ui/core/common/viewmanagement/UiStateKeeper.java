package com.bellabex.android.app.ui.core.common.viewmanagement;

import android.view.View;

import com.bellabex.android.app.ui.core.common.error.errorpage.QuoteOnClickListenerWrapper;

/**
 * Switches a screen between its four states: content, empty, error and progress. Implementations
 * decide which views each state shows.
 */
public interface UiStateKeeper {

    View getContentView();

    View getEmptyView();

    View getErrorView();

    View getProgressView();

    void showContent();

    void showEmpty();

    /**
     * Shows the empty state with the given message instead of the default one.
     */
    void showEmpty(CharSequence emptyMessage);

    void showError(CharSequence errorMessage);

    /**
     * Shows the error state with an action, e.g. a retry, for the user to take.
     */
    void showError(CharSequence errorMessage, QuoteOnClickListenerWrapper reloadClickWrapper);

    void showProgress();
}
