package com.bellabex.android.core.validation.validators;

import android.text.TextUtils;

import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.model.appid.ApplicationId;
import com.bellabex.android.core.validation.results.ValidationResult;

/**
 * Validator for Application ID Container
 */
public class ApplicationIdValidator implements Validator<ApplicationId> {

    //ValidatorList
    private static final StatusValidator STATUS_VALIDATOR = new StatusValidator();

    /**
     * Checks run in order: null container, status, then the id string. The first failure decides
     * the result, and a failing status passes its own error on.
     */
    @Override
    public ValidationResult validate(ApplicationId deliverable) {
        final ValidationResult validationResult;

        //Validate the response
        if (deliverable == null) {
            //No application id container
            validationResult = new ValidationResult(false, "Null ApplicationId container");
        } else {
            //Get status from response
            final Status status = deliverable.getStatus();

            //Validate status
            final ValidationResult statusResult = STATUS_VALIDATOR.validate(status);

            //Check status result validity
            if (statusResult.isValid()) {
                // Read only after the status reports success.
                final String applicationIdString = deliverable.getApplicationId();

                // Null and empty strings both fail. A whitespace-only id passes.
                if (TextUtils.isEmpty(applicationIdString)) {
                    //Invalid application ID string
                    validationResult = new ValidationResult(false, "Invalid application Id String value");
                } else {
                    //Valid application Id container
                    validationResult = new ValidationResult(true);
                }
            } else {
                //Invalid status
                validationResult = new ValidationResult(false, statusResult.getError());
            }
        }

        return validationResult;
    }

}
