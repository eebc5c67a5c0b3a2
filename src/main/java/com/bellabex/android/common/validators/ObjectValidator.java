/*
 * Contract for a yes/no check on a single object of any type.
 */
package com.bellabex.android.common.validators;

public interface ObjectValidator {
    boolean validate(Object object);
}
