package com.bellabex.android.app.ui.core.common.error.errorpage;

import android.view.View;
import android.widget.TextView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.error.quotes.ErrorQuotePicker;
import com.bellabex.android.app.ui.utils.ViewUtils;

/**
 * Fills the standard error page layout: a quote text, its source, the message and an action
 * button, looked up inside the page view. Views the page lacks are skipped.
 */
public class DefaultQuotePageController implements QuotePageController {

    private final ErrorQuotePicker mQuotePicker;
    private final TextView mQuoteView;
    private final TextView mQuoteSourceView;
    private final TextView mMessageView;
    private final TextView mButton;

    public DefaultQuotePageController(View page, ErrorQuotePicker quotePicker) {
        mQuotePicker = quotePicker;
        mQuoteView = (TextView) page.findViewById(R.id.error_quote);
        mQuoteSourceView = (TextView) page.findViewById(R.id.error_quote_source);
        mMessageView = (TextView) page.findViewById(R.id.error_message);
        mButton = (TextView) page.findViewById(R.id.error_button);
    }

    @Override
    public void display(CharSequence message, QuoteOnClickListenerWrapper listenerWrapper) {
        // A new quote on every display, so a retry that fails again looks different.
        ErrorQuotePicker.Quote quote = mQuotePicker.pick();
        ViewUtils.setTextOrHide(mQuoteView, quote == null ? null : quote.getText());
        ViewUtils.setTextOrHide(mQuoteSourceView, quote == null ? null : quote.getSource());
        ViewUtils.setTextOrHide(mMessageView, message);

        if (mButton != null) {
            if (listenerWrapper == null || listenerWrapper.getListener() == null) {
                mButton.setOnClickListener(null);
                mButton.setVisibility(View.GONE);
            } else {
                mButton.setText(listenerWrapper.getLabelResId());
                mButton.setOnClickListener(listenerWrapper.getListener());
                mButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
