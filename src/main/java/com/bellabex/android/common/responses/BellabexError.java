package com.bellabex.android.common.responses;

import com.bellabex.android.common.model.ApiStatusCode;

/**
 * A failure delivered to a callback: its message, its kind and, where the server gave one, the
 * server's status code.
 */
public class BellabexError {

    private final String mErrorMessage;
    private final BellabexErrorKind mKind;
    private final ApiStatusCode mStatusCode;

    private BellabexError(String errorMessage, BellabexErrorKind kind, ApiStatusCode statusCode) {
        mErrorMessage = errorMessage;
        mKind = kind;
        mStatusCode = statusCode;
    }

    public static BellabexError from(String errorMessage, BellabexErrorKind kind) {
        return new BellabexError(errorMessage, kind, null);
    }

    public static BellabexError from(String errorMessage, BellabexErrorKind kind, ApiStatusCode statusCode) {
        return new BellabexError(errorMessage, kind, statusCode);
    }

    /**
     * A failure reported by the server through its status code.
     */
    public static BellabexError from(String errorMessage, ApiStatusCode statusCode) {
        return new BellabexError(errorMessage, BellabexErrorKind.SERVER, statusCode);
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public BellabexErrorKind getKind() {
        return mKind;
    }

    /**
     * The server's status code, or null when the failure did not come from the server.
     */
    public ApiStatusCode getCode() {
        return mStatusCode;
    }

    @Override
    public String toString() {
        return "BellabexError{" + mKind + (mStatusCode == null ? "" : ", " + mStatusCode) + ": " + mErrorMessage + "}";
    }
}
