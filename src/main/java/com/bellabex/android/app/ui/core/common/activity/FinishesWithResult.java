/*
 * Lets an activity finish and hand back a typed result value.
 */
package com.bellabex.android.app.ui.core.common.activity;

public interface FinishesWithResult<D> {

    void finishForResult(D value);
}
