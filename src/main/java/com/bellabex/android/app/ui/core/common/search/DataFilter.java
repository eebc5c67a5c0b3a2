/*
 * Filter contract whose results are delivered through a FilterFinishedCallback rather than
 * returned. The enum chooses whether an empty query yields every item or none.
 */
package com.bellabex.android.app.ui.core.common.search;

public interface DataFilter <D> {
	void setEmptyQueryBehaviour(EmptyQueryBehaviour emptyQueryBehaviour);

	void filter(String criteria, FilterFinishedCallback<D> callback);

	public enum EmptyQueryBehaviour {
		SHOW_ALL,
		SHOW_NONE
	}
}
