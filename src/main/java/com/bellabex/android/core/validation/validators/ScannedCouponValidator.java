/*
 * Validates a scanned coupon response by first checking that the response, its status and its
 * basket item are all non-null. It then runs StatusValidator and, if the status passes, delegates
 * the final verdict to BasketItemValidator.
 */
package com.bellabex.android.core.validation.validators;

import com.bellabex.android.common.model.coupon.ScannedCouponResponse;
import com.bellabex.android.core.validation.results.ValidationResult;

/**
 * Validator scanning a coupon response
 */
public class ScannedCouponValidator implements Validator<ScannedCouponResponse> {

    private static final StatusValidator STATUS_VALIDATOR = new StatusValidator();
    private static final BasketItemValidator BASKET_ITEM_VALIDATOR = new BasketItemValidator();

    @Override
    public ValidationResult validate(ScannedCouponResponse deliverable) {

        final ValidationResult validationResult;

        if (deliverable == null) {

            validationResult = new ValidationResult(false, "Null item");

        } else if (deliverable.getStatus() == null) {

            // Checked here so a missing status gives "Null status" instead of StatusValidator's
            // "Null item".
            validationResult = new ValidationResult(false, "Null status");

        } else if (deliverable.getBasketItem() == null) {

            validationResult = new ValidationResult(false, "Null basket item");

        } else {

            //Validate status
            validationResult = STATUS_VALIDATOR.validate(deliverable.getStatus());
            // On success the basket item's result is returned directly; on failure the status
            // result, with its error, falls through to the final return.
            if (validationResult.isValid()) {

                //Validate basket item
                return BASKET_ITEM_VALIDATOR.validate(deliverable.getBasketItem());
            }
        }

        return validationResult;
    }
}
