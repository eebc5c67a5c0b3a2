/*
 * Accepts a basket only when its status passes StatusValidator and its item list is present; a
 * null basket or null list is logged as a warning and rejected. An empty item list still counts as
 * valid, and a failed status passes its error through unchanged.
 */
package com.bellabex.android.core.validation.validators;

import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.core.validation.results.ValidationResult;

/**
 * Basket Response Validator
 */
public class BasketValidator implements Validator<Basket> {

    //Validators
    private static final StatusValidator STATUS_VALIDATOR = new StatusValidator();

    @Override
    public ValidationResult validate(Basket deliverable) {

        final ValidationResult validationResult;

        if (deliverable == null) {

            SdkLog.w("Null basket");

            validationResult = new ValidationResult(false, "Null Basket");

        } else {

            //Validate status data
            final ValidationResult statusResult = STATUS_VALIDATOR.validate(deliverable.getStatus());

            if (statusResult.isValid()) {

                if (deliverable.getBasketItems() == null) {

                    SdkLog.w("Null basket item list");

                    validationResult = new ValidationResult(false, "Null Basket Item List");
                } else {
                    validationResult = new ValidationResult(true);
                }
            } else {

                // Keeps the status error, including its status code, rather than wrapping a new
                // message.
                validationResult = new ValidationResult(false, statusResult.getError());
            }
        }

        return validationResult;
    }
}
