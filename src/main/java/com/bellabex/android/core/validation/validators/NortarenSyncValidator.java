/*
 * Only checks that a sync object exists; its status and contents are not inspected, so any
 * non-null instance is valid.
 */
package com.bellabex.android.core.validation.validators;

import com.bellabex.android.common.model.nortaren.NortarenSync;
import com.bellabex.android.core.validation.results.ValidationResult;

/**
 * Validator class for NORTAREN Syncs
 */
public class NortarenSyncValidator implements Validator<NortarenSync> {

    private static final StatusValidator STATUS_VALIDATOR = new StatusValidator();

    @Override
    public ValidationResult validate(NortarenSync deliverable) {

        // A null input yields an INVALID_CONTENT error through the message constructor.
        return deliverable == null ? new ValidationResult(false, "Null client sync response") : new ValidationResult(true);
    }
}
