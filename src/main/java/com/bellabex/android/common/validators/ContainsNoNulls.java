package com.bellabex.android.common.validators;

import java.util.Collection;
import java.util.Iterator;

/***
 * Ensures that all elements on the collection are not null
 */
public class ContainsNoNulls implements CollectionValidator {

    @Override
    public <T> boolean validate(Collection<T> container) {
        final ObjectNotNullValidator notNullValidator = new ObjectNotNullValidator();
        // A null collection passes here. Pair this with CollectionNotEmptyValidator to reject it.
        if (notNullValidator.validate(container)) {
            for (T item : container) {
                if (!notNullValidator.validate(item)) {
                    // Stops at the first null element without scanning the rest.
                    return false;
                }
            }
            return true;
        } else {
            return true; // a null collection has no null members
        }
    }
}
