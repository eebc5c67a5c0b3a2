/*
 * Rejects a basket item that is null, lacks details or has an empty client id, checked in that
 * order so the first missing piece names the error.
 */
package com.bellabex.android.core.validation.validators;

import android.text.TextUtils;

import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.core.validation.results.ValidationResult;

/**
 * Basket item validator class
 */
public class BasketItemValidator implements Validator<BasketItem> {

    @Override
    public ValidationResult validate(BasketItem deliverable) {

        final ValidationResult validationResult;

        if (deliverable == null) {

            validationResult = new ValidationResult(false, "Null Basket Item");

        } else {

            // Details are null-checked before getClientId() is read in the next branch, which
            // would otherwise throw.
            if (deliverable.getDetails() == null) {
                validationResult = new ValidationResult(false, "Null Basket Item Details");
            } else if (TextUtils.isEmpty(deliverable.getDetails().getClientId())) {
                // TextUtils.isEmpty treats both a null and an empty client id as missing.
                validationResult = new ValidationResult(false, "Null Basket Client Id");
            } else {
                validationResult = new ValidationResult(true);
            }
        }

        return validationResult;
    }
}
