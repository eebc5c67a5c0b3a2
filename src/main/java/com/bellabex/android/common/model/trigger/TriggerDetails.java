/*
 * Read-only contract for a trigger's configuration: timing values, required confidence, resource
 * location, two free-form meta strings, a typed trigger kind and a deleted flag.
 */
package com.bellabex.android.common.model.trigger;

import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.base.WithStringId;

public interface TriggerDetails extends BellabexModel, WithStringId {

    Long getBlackOutPeriod();

    String getMeta1();

    String getMeta2();

    Integer getRequiredConfidenceLevel();

    String getResourceUrl();

    String getTriggerCueId();

    Long getTriggerOffset();

    TriggerType getTriggerType();

    boolean isDeleted();
}
