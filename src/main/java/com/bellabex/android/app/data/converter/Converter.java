/*
 * Marker interface with no methods; each implementer defines its own convert signature.
 */
package com.bellabex.android.app.data.converter;

public interface Converter<T> {
}
