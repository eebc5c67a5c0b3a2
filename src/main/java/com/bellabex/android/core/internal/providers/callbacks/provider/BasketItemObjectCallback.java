/*
 * Validates a single BasketItem before passing it to the master callback. On success it re-wraps
 * the item with data source OTHER. On a validation failure or an upstream error, it logs a warning
 * and forwards the failure.
 */
package com.bellabex.android.core.internal.providers.callbacks.provider;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.core.validation.results.ValidationResult;
import com.bellabex.android.core.validation.validators.BasketItemValidator;

public final class BasketItemObjectCallback implements CiniKitObjectCallback<BasketItem> {

    /**
     * One validator instance is shared by every callback, and it is created directly rather than
     * obtained from a ValidatorProcessor.
     */
    private static final BasketItemValidator ITEM_VALIDATOR = new BasketItemValidator();
    private final CiniKitObjectCallback<BasketItem> masterCallback;

    public BasketItemObjectCallback(CiniKitObjectCallback<BasketItem> masterCallback) {
        this.masterCallback = masterCallback;
    }

    @Override
    public void onFailure(BellabexError errorMessage) {
        SdkLog.w("Error "+errorMessage);
        masterCallback.onFailure(errorMessage);
    }

    @Override
    public void onSuccess(BellabexDeliverable<BasketItem> deliverable) {

        final BasketItem content = deliverable.getContent();
        final ValidationResult validate = ITEM_VALIDATOR.validate(content);

        if (validate.isValid()) {
            // A new deliverable is built from the content alone, so the original data source is
            // replaced by OTHER.
            masterCallback.onSuccess(BellabexDeliverable.from(content, CiniKitLoaderStrategy.OTHER));
        } else {
            SdkLog.w("Error Validating Basket Item: "+validate.getError());
            // The validator's error is forwarded unchanged after being logged.
            masterCallback.onFailure(validate.getError());
        }

    }

}
