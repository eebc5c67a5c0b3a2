/*
 * Contract for a yes/no check on a single string value.
 */
package com.bellabex.android.common.validators;

public interface StringValidator {
    boolean validate(String parameter);
}
