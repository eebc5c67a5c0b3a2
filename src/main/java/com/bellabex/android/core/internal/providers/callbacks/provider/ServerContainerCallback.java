/*
 * Validates a server container with the validator registered for ServerContainer. When it is
 * valid, the same deliverable is passed on unchanged. Invalid content is logged as a warning and
 * reported to the master callback with the validator's error. Request failures are forwarded as
 * they are.
 */
package com.bellabex.android.core.internal.providers.callbacks.provider;

import com.bellabex.android.common.model.campaign.ServerContainer;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.core.validation.ValidatorProcessor;
import com.bellabex.android.core.validation.results.ValidationResult;

public final class ServerContainerCallback implements CiniKitObjectCallback<ServerContainer> {

    private final ValidatorProcessor mValidator;
    private final CiniKitObjectCallback<ServerContainer> mCallback;

    public ServerContainerCallback(
            ValidatorProcessor validator, CiniKitObjectCallback<ServerContainer> masterCallback) {
        this.mValidator = validator;
        this.mCallback = masterCallback;
    }

    @Override
    public void onFailure(BellabexError error) {
        mCallback.onFailure(error);
    }

    @Override
    public void onSuccess(final BellabexDeliverable<ServerContainer> deliverable) {
        ValidationResult result = mValidator.getValidator(ServerContainer.class)
                .validate(deliverable.getContent());

        if (result.isValid()) {
            SdkLog.d("Valid server container result");
            // The original deliverable object is forwarded as is, so the caller gets the same
            // content and loader details that arrived here.
            mCallback.onSuccess(deliverable);
        } else {
            SdkLog.w("Invalid server container result: " + result.getError());
            mCallback.onFailure(result.getError());
        }

    }

}
