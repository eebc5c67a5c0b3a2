/*
 * Reduces a Status reply to a bare success or failure signal for a CiniKitCallback, using the
 * Status validator to decide. Neither the request error nor the validation error reaches the
 * caller. Both are only logged, so the master callback cannot tell why the call failed.
 */
package com.bellabex.android.core.internal.providers.callbacks.provider;

import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.core.validation.ValidatorProcessor;
import com.bellabex.android.core.validation.results.ValidationResult;

public final class StatusCallback implements CiniKitObjectCallback<Status> {

    private final ValidatorProcessor mValidator;
    private final CiniKitCallback mCallback;

    public StatusCallback(ValidatorProcessor validator, CiniKitCallback masterCallback) {
        this.mValidator = validator;
        this.mCallback = masterCallback;
    }

    @Override
    public void onFailure(BellabexError error) {
        SdkLog.e("Error: " + error);
        // This is called without arguments, so the error survives only in the log line above.
        mCallback.onFailure();
    }

    @Override
    public void onSuccess(BellabexDeliverable<Status> deliverable) {
        ValidationResult result =
                mValidator.getValidator(Status.class).validate(deliverable.getContent());

        if (result.isValid()) {
            mCallback.onSuccess();
        } else {
            // The validation error is recorded here only; the caller gets the same argument-free
            // failure as for a request error.
            SdkLog.w("Failed: " + result.getError());
            mCallback.onFailure();
        }
    }
}
