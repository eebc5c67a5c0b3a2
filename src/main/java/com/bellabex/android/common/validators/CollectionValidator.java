/*
 * Contract for a yes/no check on a collection of any element type.
 */
package com.bellabex.android.common.validators;

import java.util.Collection;

public interface CollectionValidator {
    <T> boolean validate (Collection<T> container);
}
