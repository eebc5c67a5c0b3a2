/*
 * Validates a client sync response in stages: null response, then status via StatusValidator, then
 * presence of details, then a non-empty game client URL. The first failing stage decides the
 * error. Only a failed status is logged, and its error is passed through so callers see the
 * server's status code and description.
 */
package com.bellabex.android.core.validation.validators;

import android.text.TextUtils;

import com.bellabex.android.common.model.clientsync.ClientSync;
import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.core.validation.results.ValidationResult;

/**
 * Validator for client sync response
 */
public class ClientSyncValidator implements Validator<ClientSync> {

    //Validators
    private static final StatusValidator STATUS_VALIDATOR = new StatusValidator();

    @Override
    public ValidationResult validate(ClientSync deliverable) {
        final ValidationResult validationResult;

        if (deliverable == null) {
                //No client sync response
                validationResult = new ValidationResult(false, "Null client sync response");
        } else {
            // A null status is reported by StatusValidator as a "Null item" error rather than
            // here.
            final ValidationResult statusValidation = STATUS_VALIDATOR.validate(deliverable.getStatus());

            if (statusValidation.isValid()) {

                //No errors in status
                if (deliverable.getDetails() == null) {
                    //No Details
                    validationResult = new ValidationResult(false, "Null client sync details");

                } else if (TextUtils.isEmpty(deliverable.getDetails().getGameClientUrl())) {
                    //Invalid url
                    validationResult = new ValidationResult(false, "Invalid game client url value");

                } else {
                    // Only a non-empty URL string is required; its format is not checked.
                    validationResult = new ValidationResult(true);
                }
            } else {
                //Error while processing client sync
                SdkLog.w("Error while retrieving client sync: " + statusValidation.getError());
                validationResult = new ValidationResult(false, statusValidation.getError());
            }
        }

        return validationResult;
    }
}
