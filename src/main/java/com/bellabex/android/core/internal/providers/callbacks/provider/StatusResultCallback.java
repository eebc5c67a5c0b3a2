/*
 * Validates a Status reply with the Status validator and, when it is valid, forwards the same
 * deliverable to the master callback. Request failures are logged and forwarded unchanged.
 */
package com.bellabex.android.core.internal.providers.callbacks.provider;

import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.core.validation.ValidatorProcessor;
import com.bellabex.android.core.validation.results.ValidationResult;

public final class StatusResultCallback implements CiniKitObjectCallback<Status> {

    private final ValidatorProcessor mValidator;
    private final CiniKitObjectCallback<Status> mCallback;

    public StatusResultCallback(ValidatorProcessor validator,
                                CiniKitObjectCallback<Status> masterCallback) {
        this.mValidator = validator;
        this.mCallback = masterCallback;
    }

    @Override
    public void onFailure(BellabexError error) {
        SdkLog.e("Error: " + error);
        mCallback.onFailure(error);
    }

    @Override
    public void onSuccess(BellabexDeliverable<Status> deliverable) {
        SdkLog.d("Validating status= " + deliverable.getContent());
        ValidationResult result =
            mValidator.getValidator(Status.class).validate(deliverable.getContent());

        if (result.isValid()) {
            mCallback.onSuccess(deliverable);
        } else {
            // The validation error goes only to this log. The caller gets a different error, built
            // below.
            SdkLog.w("Failed: " + result.getError() + " status code= " + deliverable.getContent().getStatusCode());
            // The reported error is rebuilt from the status itself with kind INVALID_CONTENT. It
            // carries the server's description and status code rather than the validator's
            // message.
            mCallback.onFailure(BellabexError.from(deliverable.getContent().getDescription(), BellabexErrorKind.INVALID_CONTENT,
                deliverable.getContent().getStatusCode()));
        }
    }
}
