/*
 * Checks a fetched ApplicationId before it reaches the master callback. Upstream failures pass
 * straight through. A success is forwarded only when the ApplicationId validator accepts the
 * content; otherwise the validator's error is reported instead. Nothing is persisted on this path.
 */
package com.bellabex.android.core.internal.providers.callbacks.provider;

import com.bellabex.android.common.model.appid.ApplicationId;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.validation.ValidatorProcessor;
import com.bellabex.android.core.validation.results.ValidationResult;

public final class ApplicationIdCallback implements CiniKitObjectCallback<ApplicationId> {


    private final CiniKitObjectCallback<ApplicationId> mCallback;
    private final ValidatorProcessor mValidator;

    public ApplicationIdCallback(final ValidatorProcessor validator, final CiniKitObjectCallback<ApplicationId> masterCallback) {
        this.mCallback = masterCallback;
        this.mValidator = validator;
    }

    @Override
    public void onFailure(final BellabexError errorMessage) {

        mCallback.onFailure(errorMessage);

    }

    @Override
    public void onSuccess(final BellabexDeliverable<ApplicationId> deliverable) {

        // The validator is looked up by class from the shared ValidatorProcessor on each success.
        final ValidationResult validate = mValidator.getValidator(ApplicationId.class).validate(deliverable.getContent());

        if (validate.isValid()) {
            mCallback.onSuccess(deliverable);
        } else {
            // An invalid result is turned into a failure that carries the validator's own error,
            // so the caller never receives invalid content as a success.
            mCallback.onFailure(validate.getError());
        }
    }
}
