/*
 * Immutable pair of a validity flag and an optional BellabexError that every validator returns;
 * callers check isValid() first and read getError() for the cause.
 */
package com.bellabex.android.core.validation.results;

import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;

/**
 * Result returned by validators.
 */
public class ValidationResult {

    private final BellabexError mError;
    private final boolean mIsValid;

    public ValidationResult(boolean isValid, BellabexError error) {
        this.mError = error;
        this.mIsValid = isValid;
    }

    /**
     * Wraps the message as an INVALID_CONTENT error; validators use it for their own null and
     * empty checks.
     */
    public ValidationResult(boolean isValid, String errorMessage) {
        this.mError = BellabexError.from(errorMessage, BellabexErrorKind.INVALID_CONTENT);
        this.mIsValid = isValid;
    }

    public ValidationResult(boolean isValid) {
        this.mError = null;
        this.mIsValid = isValid;
    }

    public BellabexError getError() {
        return mError;
    }

    public boolean isValid() {
        return mIsValid;
    }
}
