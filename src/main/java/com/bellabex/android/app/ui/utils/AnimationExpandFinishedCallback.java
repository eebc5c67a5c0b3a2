/*
 * Single-method callback interface: implementers receive a no-argument expandComplete()
 * notification that returns nothing.
 */
package com.bellabex.android.app.ui.utils;

public interface AnimationExpandFinishedCallback {
    void expandComplete();
}
