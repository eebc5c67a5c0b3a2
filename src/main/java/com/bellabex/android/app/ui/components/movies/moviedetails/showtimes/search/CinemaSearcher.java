/*
 * Filters a fixed list of cinemas by name. A non-empty query keeps the cinemas whose name contains
 * it, ignoring case. An empty or null query returns all or none, depending on the
 * EmptyQueryBehaviour. The result is then sorted and passed as an unmodifiable list to the
 * callback, synchronously, before filter returns.
 */
package com.bellabex.android.app.ui.components.movies.moviedetails.showtimes.search;

import android.text.TextUtils;

import com.bellabex.android.app.ui.core.common.search.DataFilter;
import com.bellabex.android.app.ui.core.common.search.FilterFinishedCallback;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.app.util.BellabexTextUtils;
import com.bellabex.android.common.model.showtimes.Cinema;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class CinemaSearcher implements DataFilter<Cinema>{

	private DataFilter.EmptyQueryBehaviour mBehaviour = DataFilter.EmptyQueryBehaviour.SHOW_ALL;

	private final List<Cinema> mAllItems;

	public CinemaSearcher(List<Cinema> allItems){
		// A read-only view, not a copy, so changes the caller makes to its list still show up in
		// later filters.
		this.mAllItems = Collections.unmodifiableList(allItems);
	}

	private static boolean matches(String query, Cinema cinema){
		// Cinemas with a null name never match a non-empty query.
		if (cinema.getName() != null){
			if (BellabexTextUtils.containsIgnoreCase(cinema.getName(), query)){
				return true;
			}
		}

		return false;
	}

	@Override
	public void filter(String query, FilterFinishedCallback<Cinema> callback) {
		List<Cinema> result = new ArrayList<Cinema>();
		if (TextUtils.isEmpty(query)){
			switch (mBehaviour){
			case SHOW_ALL:
				// No break here: SHOW_ALL adds everything, then falls through to SHOW_NONE's
				// break, while SHOW_NONE alone leaves the result empty.
				result.addAll(mAllItems);
			case SHOW_NONE: // no-op
				break;
			default:
				throw new IllegalStateException("Unknown EmptyQueryBehaviour: " + mBehaviour);
			}
		} else {
			for (Cinema show : mAllItems){
				if (matches(query, show)){
					result.add(show);
				}
			}
		}

		// Both branches are sorted by Cinema's natural order, so the filter keeps the list order
		// stable whatever order the input had.
		Collections.sort(result);

		AppLog.d("Filtering data for '" + query + "', result count: " + result.size());
		// For example, the query "park" over Rex, Parkview and Park Lane keeps Park Lane and
		// Parkview and logs a result count of 2.
		callback.onSearchFinished(Collections.unmodifiableList(result));
	}

	@Override
	public void setEmptyQueryBehaviour(EmptyQueryBehaviour behaviour){
		this.mBehaviour = behaviour;
	}

}
