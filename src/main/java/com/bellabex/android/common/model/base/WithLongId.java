/*
 * Contract for models that expose a boxed Long identifier through getId.
 */
package com.bellabex.android.common.model.base;

public interface WithLongId {
    Long getId();
}
