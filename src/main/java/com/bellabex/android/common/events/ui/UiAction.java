/*
 * Marker type with no members, shared by the UI event models in this package.
 */
package com.bellabex.android.common.events.ui;

import com.bellabex.android.common.model.base.BellabexModel;

public interface UiAction extends BellabexModel
{
}
