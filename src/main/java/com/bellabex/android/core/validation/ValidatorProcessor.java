/*
 * Contract for looking up the validator registered for a given model class.
 */
package com.bellabex.android.core.validation;

import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.core.validation.validators.Validator;

public interface ValidatorProcessor {

  <T extends BellabexModel> Validator<T> getValidator(Class<T> modelClass);
}
