/*
 * Hosts a cinema picker screen. getIntent packs a cinema list and an air date into extras.
 * onCreate hands both to a CinemaSearchFragment and wires the action bar's search field so that
 * every text change reaches that fragment as a filter. When the fragment reports a choice through
 * finishForResult, the activity returns the cinema and the date as RESULT_OK extras under
 * RESULT_SELECTED_CINEMA and RESULT_AIR_DATE, then finishes.
 */
package com.bellabex.android.app.ui.components.movies.moviedetails.showtimes.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.widget.EditText;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;
import com.bellabex.android.app.ui.core.common.activity.FinishesWithResult;
import com.bellabex.android.app.ui.core.common.fragment.Searchable;
import com.bellabex.android.app.ui.core.common.search.EditTextFilterWrapper;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.common.model.showtimes.Cinema;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class CinemaSearchActivity extends BaseActivity implements FinishesWithResult<Pair<Cinema, LocalDate>> {

	/**
	 * Keys are prefixed with the class name so they cannot clash with extras from other screens.
	 */
	public static final String RESULT_SELECTED_CINEMA = CinemaSearchActivity.class.getName() + ".RESULT_SELECTED_CINEMA";
    public static final String RESULT_AIR_DATE = CinemaSearchActivity.class.getName() + ".RESULT_AIR_DATE";
	public static final String EXTRA_CINEMAS_LIST = CinemaSearchActivity.class.getName() + ".EXTRA_CINEMAS_LIST";
    public static final String EXTRA_AIR_DATE = CinemaSearchActivity.class.getName() + ".EXTRA_AIR_DATE";


    /**
     * Used both to add the fragment and to look it up again in submitQuery, so the two uses must
     * stay in step.
     */
    private static final String FRAGMENT_TAG = CinemaSearchActivity.class.getName() + ".FRAGMENT";

	protected EditText mSearchView;

	@Override
	public void finishForResult(Pair<Cinema, LocalDate> result) {
		Intent resultData = new Intent();
		resultData.putExtra(RESULT_SELECTED_CINEMA, result.first);
        // The date is the same one the caller passed in through EXTRA_AIR_DATE, so the caller gets
        // its own air date back alongside the chosen cinema.
        resultData.putExtra(RESULT_AIR_DATE, result.second);
		setResult(RESULT_OK, resultData);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchable_fragment_container);
		List<Cinema> cinemas = getExtras().getParcelableArrayList(EXTRA_CINEMAS_LIST);
        LocalDate airDate = (LocalDate) getExtras().getSerializable(EXTRA_AIR_DATE);
		Fragment fragment = CinemaSearchFragment.getInstance(cinemas,airDate);

		addContentFragmentIfMissing(fragment, FRAGMENT_TAG);
		// The search field belongs to the action bar, not to the activity layout inflated above.
		mSearchView = (EditText) getBellabexActionbar().findViewById(R.id.search);
		mSearchView.setHint(getString(R.string.hint_search_for_cinemas));
		// The wrapper is not kept in a field; its only job here is to route each text change to
		// submitQuery.
		new EditTextFilterWrapper(mSearchView, new EditTextFilterWrapper.OnTextChangedListener() {
			@Override
			public void onTextChanged(String newText) {
				submitQuery(newText);
			}
		});
	}

	/**
	 * The fragment is looked up by tag on every query instead of being held in a field. If no
	 * fragment has that tag, isInstance(null) is false, so the query is only logged and dropped.
	 */
	private void submitQuery(String query){
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
		if (Searchable.class.isInstance(fragment)){
			AppLog.w("Submitting query " + query);
			((Searchable)fragment).setFilter(query);
		} else {
			AppLog.w("Fragment is not searchable");
		}
	}

	public static Intent getIntent(Context context, List<Cinema> cinemas, LocalDate airDate) {
		Intent intent = new Intent(context, CinemaSearchActivity.class);
		Bundle extras = new Bundle();
		// Copied into an ArrayList because putParcelableArrayList requires one, while callers may
		// pass any List.
		extras.putParcelableArrayList(EXTRA_CINEMAS_LIST, new ArrayList<Cinema>(cinemas));
        extras.putSerializable(EXTRA_AIR_DATE, airDate);
		intent.putExtras(extras);
		return intent;
	}
}
