package com.bellabex.android.app.ui.core.common.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches an EditText and reports its whole text after every change, so that a search field can
 * drive a filter as the user types.
 */
public class EditTextFilterWrapper {

    /**
     * Receives the full current text of the wrapped field, never only the changed part.
     */
    public interface OnTextChangedListener {
        void onTextChanged(String newText);
    }

    private final EditText mEditText;
    private final OnTextChangedListener mListener;

    /**
     * Registers the watcher at once; the wrapper needs no further calls and may be discarded, as
     * the EditText keeps the watcher alive.
     */
    public EditTextFilterWrapper(EditText editText, OnTextChangedListener listener) {
        mEditText = editText;
        mListener = listener;
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // not used
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // not used: the text is reported once the Editable is final
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    mListener.onTextChanged(s == null ? "" : s.toString());
                }
            }
        });
    }
}
