/*
 * Contract for models whose identifier is a String returned by getId.
 */
package com.bellabex.android.common.model.base;

public interface WithStringId {
    String getId();
}
