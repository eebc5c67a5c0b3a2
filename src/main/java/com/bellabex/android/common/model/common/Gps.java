/*
 * Whether the model is location specific, as a primitive boolean.
 */
package com.bellabex.android.common.model.common;

import com.bellabex.android.common.model.base.BellabexModel;

public interface Gps extends BellabexModel {
    boolean isLocationSpecific();
}
