package com.bellabex.android.core.internal.providers.database.additional;

import com.bellabex.android.common.model.base.BellabexModel;

/**
 * Marker interface for providing additional context when delegating content
 * value loading to subclasses of DbTable.
 */
public interface InsertionContext<T extends BellabexModel> {

}
