/*
 * Implemented by holders that hand out a DebugInfoContainer for debug annotation text.
 */
package com.bellabex.android.app.ui.core.common.recyclerview.viewholder;

public interface DebugInfoAwareHolder {
	public DebugInfoContainer getDebugInfoWrapper();
}
