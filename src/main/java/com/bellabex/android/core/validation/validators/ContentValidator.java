/*
 * Rejects content that is null, has a null content id or has null details, testing in that order;
 * there is no status check, and the id is tested only for null, not for emptiness.
 */
package com.bellabex.android.core.validation.validators;

import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.core.validation.results.ValidationResult;

/**
 * Content validator class.
 */
public class ContentValidator implements Validator<Content> {

    @Override
    public ValidationResult validate(Content deliverable) {

        final ValidationResult validationResult;

        if (deliverable == null) {
            validationResult = new ValidationResult(false, "Null content");
        } else if (deliverable.getContentId() == null) {
            // The id check comes before the details check, so content missing both reports the id.
            validationResult = new ValidationResult(false, "Null content id");
        } else if (deliverable.getDetails() == null) {
            validationResult = new ValidationResult(false, "Null content details");
        } else {
            validationResult = new ValidationResult(true, "Valid content");
        }

        return validationResult;
    }
}
