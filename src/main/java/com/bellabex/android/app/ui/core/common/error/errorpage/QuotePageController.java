package com.bellabex.android.app.ui.core.common.error.errorpage;

/**
 * Fills an error page: a film quote, the error message and an optional action button.
 */
public interface QuotePageController {
    /**
     * Shows the message on the page with a freshly picked quote. A null wrapper, or one without a
     * listener, hides the button.
     */
    void display(CharSequence message, QuoteOnClickListenerWrapper listenerWrapper);
}
