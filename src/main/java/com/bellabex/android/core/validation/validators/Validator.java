package com.bellabex.android.core.validation.validators;

import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.core.validation.results.ValidationResult;

/**
 * Validator for a model.
 */
public interface Validator<T extends BellabexModel> {

    /**
     * Validate the model.
     *
     * @param deliverable the model to validate.
     * @return the validation result.
     */
    ValidationResult validate(T deliverable);

}
