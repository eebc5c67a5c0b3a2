/*
 * Receives the list of items that matched a DataFilter query.
 */
package com.bellabex.android.app.ui.core.common.search;

import java.util.List;

public interface FilterFinishedCallback <D> {
	public void onSearchFinished(List<D> results);
}
