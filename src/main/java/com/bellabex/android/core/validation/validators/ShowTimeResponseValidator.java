/*
 * Validates a showtime response in order: non-null response, passing status, non-null cinema list,
 * then a non-empty one. Unlike the other list checks in this package, an empty cinema list fails,
 * with a message about the selected options. Null and list failures are logged at error level; a
 * failed status returns its error without logging.
 */
package com.bellabex.android.core.validation.validators;

import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.model.showtimes.ShowTimeResponse;
import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.core.validation.results.ValidationResult;

/**
 * Showtime response validator class
 */
public class ShowTimeResponseValidator implements Validator<ShowTimeResponse> {

    //ValidatorList
    private static final StatusValidator STATUS_VALIDATOR = new StatusValidator();

    @Override
    public ValidationResult validate(ShowTimeResponse deliverable) {
        final ValidationResult validationResult;

        //Validate the response
        if (deliverable == null) {

            SdkLog.e("Null deliverable");

            validationResult = new ValidationResult(false, "Null show times");
        } else {

            //Get status from response
            final Status status = deliverable.getStatus();

            //Validate status
            final ValidationResult statusResult = STATUS_VALIDATOR.validate(status);

            //Check status result validity
            if (statusResult.isValid()) {

                // The null test must come first because isEmpty() is called on the same list in
                // the next branch.
                if (deliverable.getCinemas() == null) {

                    SdkLog.e("Null cinema list");
                    //no cinema list
                    validationResult = new ValidationResult(false, "Null Cinemas returned");
                } else if (deliverable.getCinemas().isEmpty()) {

                    // For example, a successful status with zero cinemas ends here rather than
                    // being treated as valid.
                    SdkLog.e("No cinemas");
                    //Empty cinema list
                    validationResult = new ValidationResult(false, "No cinemas for selected options");
                } else {
                    //valid list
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
