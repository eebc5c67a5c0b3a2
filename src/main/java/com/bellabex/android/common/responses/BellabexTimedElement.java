/*
 * Anything that can report the moment it was created, in milliseconds.
 */
package com.bellabex.android.common.responses;

public interface BellabexTimedElement {

    long getCreationTime();
}
