/*
 * Adapts a Status reply to a sign-in request into a CiniKitErrorCallback, which receives either an
 * argument-free success or an error. A reply counts as success only when its status code equals OK
 * or SUCCESS. Every other code becomes a SERVER error built from the reply's description and code.
 */
package com.bellabex.android.core.internal.providers.callbacks.provider;

import com.bellabex.android.common.model.ApiStatusCode;
import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.internal.callbacks.CiniKitErrorCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.utils.SdkLog;

public final class SignInCallback implements CiniKitObjectCallback<Status> {

    private final CiniKitErrorCallback mCallback;

    public SignInCallback(
            CiniKitErrorCallback masterCallback) {
        this.mCallback = masterCallback;
    }

    @Override
    public void onFailure(BellabexError error) {
        SdkLog.e("Error: " + error);
        mCallback.onFailure(error);
    }

    @Override
    public void onSuccess(
            BellabexDeliverable<Status> deliverable) {
        if (deliverable.getContent().getStatusCode().equals(ApiStatusCode.OK)
                || deliverable.getContent().getStatusCode().equals(ApiStatusCode.SUCCESS)) {
            // The Status itself is dropped; the caller learns only that sign-in succeeded.
            mCallback.onSuccess();
        } else {
            mCallback.onFailure(BellabexError.from(deliverable.getContent().getDescription(),
                    BellabexErrorKind.SERVER, deliverable.getContent().getStatusCode()));
        }
    }
}
