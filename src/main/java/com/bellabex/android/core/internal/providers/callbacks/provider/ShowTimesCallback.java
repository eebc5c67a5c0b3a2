/*
 * Passes a showtimes response through to the master callback after checking only its Status part
 * with the Status validator. The rest of the response is not validated here. Failures from the
 * request and from validation are both logged and forwarded.
 */
package com.bellabex.android.core.internal.providers.callbacks.provider;

import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.model.showtimes.ShowTimeResponse;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.core.validation.ValidatorProcessor;
import com.bellabex.android.core.validation.results.ValidationResult;

public final class ShowTimesCallback implements CiniKitObjectCallback<ShowTimeResponse> {

    private final ValidatorProcessor mValidator;
    private final CiniKitObjectCallback<ShowTimeResponse> mCallback;

    public ShowTimesCallback(
            ValidatorProcessor validator, CiniKitObjectCallback<ShowTimeResponse> callback) {
        this.mValidator = validator;
        this.mCallback = callback;
    }

    @Override
    public void onFailure(BellabexError error) {
        // Only the error message is logged, not its kind.
        SdkLog.w("Showtimes: Failed with error " + error.getErrorMessage());
        mCallback.onFailure(error);
    }

    @Override
    public void
            onSuccess(BellabexDeliverable<ShowTimeResponse> deliverable) {
        SdkLog.d("Showtimes: Received " + deliverable.getContent());
        // The validator is chosen by Status.class and given only getStatus(). A response with a
        // valid status therefore succeeds whatever its other fields hold.
        ValidationResult result = mValidator.getValidator(Status.class)
                .validate(deliverable.getContent().getStatus());

        if (result.isValid()) {
            SdkLog.d("Showtimes: Result is valid");
            mCallback.onSuccess(deliverable);
        } else {
            SdkLog.d("Showtimes: Result is not valid " + result.getError());
            mCallback.onFailure(result.getError());
        }

    }
}
