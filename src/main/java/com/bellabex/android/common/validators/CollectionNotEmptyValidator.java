/*
 * Accepts a collection only when it is non-null and holds at least one element.
 */
package com.bellabex.android.common.validators;

import java.util.Collection;

public class CollectionNotEmptyValidator implements CollectionValidator {
    private final static ObjectNotNullValidator mNotNullValidator = new ObjectNotNullValidator();

    @Override
    public <T> boolean validate(Collection<T> container) {
        // The null check runs first, so isEmpty is never called on null.
        return mNotNullValidator.validate(container) && !container.isEmpty();
    }
}
