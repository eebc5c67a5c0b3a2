/*
 * Turns a basket result into a plain success-or-failure signal. A received basket is checked by
 * BasketValidator, and only a valid one counts as success. An invalid one logs the validator's
 * message and fails. An incoming error is dropped because the plain callback's onFailure takes no
 * argument.
 */
package com.bellabex.android.core.services.basket.internal.callbacks;

import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.core.validation.results.ValidationResult;
import com.bellabex.android.core.validation.validators.BasketValidator;

public final class BasketObjectCallbackToCallback implements CiniKitObjectCallback<Basket> {

    /**
     * One validator instance is shared by every instance of this callback, so it must not hold
     * per-call state.
     */
    private static final BasketValidator VALIDATOR = new BasketValidator();
    private final CiniKitCallback masterCallback;

    public BasketObjectCallbackToCallback(CiniKitCallback callback) {
        masterCallback = callback;
    }

    @Override
    public void onFailure(BellabexError error) {
        masterCallback.onFailure();
    }

    @Override
    public void onSuccess(BellabexDeliverable<Basket> deliverable) {
        ValidationResult result = VALIDATOR.validate(deliverable.getContent());
        if (result.isValid()) {
            masterCallback.onSuccess();
        } else {
            SdkLog.w(result.getError().getErrorMessage());
            masterCallback.onFailure();
        }

    }
}
