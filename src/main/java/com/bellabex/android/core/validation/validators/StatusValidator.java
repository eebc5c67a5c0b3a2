/*
 * Turns a response status into a ValidationResult: only a status code equal to
 * ApiStatusCode.SUCCESS is valid. Any other code produces an INVALID_CONTENT error carrying the
 * status description and the code itself, which the other validators pass back to their callers.
 */
package com.bellabex.android.core.validation.validators;

import com.bellabex.android.common.model.ApiStatusCode;
import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.core.validation.results.ValidationResult;

/**
 * Status Validator.
 */
public class StatusValidator implements Validator<Status> {

    @Override
    public ValidationResult validate(Status deliverable) {

        // String concatenation renders a missing status as "null", so this log line can run before
        // the null check.
        SdkLog.d("Validating status item= " + deliverable);

        final ValidationResult validationResult;

        if (deliverable == null) {
            validationResult = new ValidationResult(false, "Null item");
        } else if (deliverable.getStatusCode() == ApiStatusCode.SUCCESS) {
            validationResult = new ValidationResult(true);
        } else {

            final BellabexError error =
                    BellabexError.from(deliverable.getDescription(), BellabexErrorKind.INVALID_CONTENT, deliverable.getStatusCode());

            validationResult = new ValidationResult(false, error);
        }

        return validationResult;
    }
}
