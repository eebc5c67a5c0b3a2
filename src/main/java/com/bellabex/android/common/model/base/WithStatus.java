/*
 * Contract for models that report their current Status through getStatus.
 */
package com.bellabex.android.common.model.base;

import com.bellabex.android.common.model.Status;

public interface WithStatus {
    Status getStatus();
}
