/*
 * Validates a server container by requiring a non-null container, a passing status, a campaigns
 * update object and that object's campaign info list. When the status fails, the status
 * validator's own result is returned unchanged, so its error carries the server's code and
 * description. Each null failure is logged as a warning with the same text as the error.
 */
package com.bellabex.android.core.validation.validators;

import com.bellabex.android.common.model.campaign.ServerContainer;
import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.core.validation.results.ValidationResult;

/**
 * Server container validator
 */
public class ServerContainerValidator implements Validator<ServerContainer> {

    //Validator list
    private static final StatusValidator STATUS_VALIDATOR = new StatusValidator();

    @Override
    public ValidationResult validate(ServerContainer deliverable) {

        // Not final because the status result is overwritten once the status passes.
        ValidationResult validationResult;

        if (deliverable == null) {

            SdkLog.w("Null Server Container");

            validationResult = new ValidationResult(false, "Null Server Container");
        } else {

            validationResult = STATUS_VALIDATOR.validate(deliverable.getStatus());

            if (validationResult.isValid()) {

                if (deliverable.getCampaignsUpdate() == null) {

                    SdkLog.w("Null campaigns update container in Server Container");

                    validationResult = new ValidationResult(false, "Null campaigns update container in Server Container");

                } else if (deliverable.getCampaignsUpdate().getCampaignInfo() == null) {

                    SdkLog.w("Null campaigns info list in Server Container");

                    validationResult = new ValidationResult(false, "Null campaigns info list in Server Container");

                } else {
                    //No errors
                    validationResult = new ValidationResult(true);
                }
            }
        }

        return validationResult;
    }
}
