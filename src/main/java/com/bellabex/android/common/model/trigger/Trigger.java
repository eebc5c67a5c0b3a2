/*
 * Read-only view of a trigger: a numeric long id plus the details object that configures it.
 */
package com.bellabex.android.common.model.trigger;

import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.base.WithLongId;

public interface Trigger extends BellabexModel, WithLongId {

    TriggerDetails getDetails();

    Long getTriggerId();

}
