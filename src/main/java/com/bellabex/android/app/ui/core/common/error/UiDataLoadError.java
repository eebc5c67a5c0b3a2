package com.bellabex.android.app.ui.core.common.error;

/**
 * A failure to load data, already turned into a message that can be shown to the user. Built by
 * UiDataLoadErrorFactory.
 */
public class UiDataLoadError {

    private final CharSequence mMessage;

    public UiDataLoadError(CharSequence message) {
        mMessage = message;
    }

    /**
     * The user-facing text of the failure.
     */
    public CharSequence getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "UiDataLoadError{" + mMessage + "}";
    }
}
