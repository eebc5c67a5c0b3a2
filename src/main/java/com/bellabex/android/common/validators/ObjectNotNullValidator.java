/*
 * Accepts any object that is not null and checks nothing else.
 */
package com.bellabex.android.common.validators;

public class ObjectNotNullValidator implements ObjectValidator {

    @Override
    public boolean validate(Object object) {
        return object != null;
    }
}
