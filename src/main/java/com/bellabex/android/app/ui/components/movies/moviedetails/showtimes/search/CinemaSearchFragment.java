/*
 * Shows a filterable list of cinemas and returns the tapped one, together with the air date, to
 * its host. onViewCreated injects the RecyclerView and builds a RecyclerManager around the adapter
 * and a CinemaSearchUiStateKeeper. onResume then loads the cinemas from the arguments into a
 * CinemaSearcher when the list is empty, and setFilter reruns that searcher with each query from
 * the host. mRecyclerManager is created in onViewCreated and used from onResume onward, so that
 * order must hold.
 */
package com.bellabex.android.app.ui.components.movies.moviedetails.showtimes.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.activity.FinishesWithResult;
import com.bellabex.android.app.ui.core.common.fragment.BaseFragment;
import com.bellabex.android.app.ui.core.common.fragment.Searchable;
import com.bellabex.android.app.ui.core.common.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.bellabex.android.app.ui.core.common.recyclerview.manager.RecyclerManager;
import com.bellabex.android.app.ui.core.common.search.DataFilter;
import com.bellabex.android.app.ui.core.common.search.FilterFinishedCallback;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.common.model.showtimes.Cinema;
import com.bellabex.android.common.util.AnalyticsLogger;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class CinemaSearchFragment extends BaseFragment implements Searchable {

	@InjectView(R.id.recycler_view) protected RecyclerView mRecyclerView;

    /**
     * Set by loadData from the arguments and read when a cinema is tapped, so it is filled before
     * any row can be shown.
     */
    private LocalDate airDate;
	private RecyclerManager<Cinema> mRecyclerManager;
	/**
	 * Stays null until loadData finds a list; until then setFilter ignores queries.
	 */
	private CinemaSearcher mSearcher;

	private void loadData() {
		List<Cinema> cinemas = getArguments().getParcelableArrayList(CinemaSearchActivity.EXTRA_CINEMAS_LIST);
		airDate = (LocalDate) getArguments().getSerializable(CinemaSearchActivity.EXTRA_AIR_DATE);
		// Only a missing list leads to the error state. An empty list still goes through the
		// searcher and yields no items.
		if (cinemas == null){
			mRecyclerManager.setError("NO DATA");
		} else {
			mRecyclerManager.clearError();
			mSearcher = new CinemaSearcher(cinemas);
			// SHOW_ALL makes the null query below return every cinema.
			mSearcher.setEmptyQueryBehaviour(DataFilter.EmptyQueryBehaviour.SHOW_ALL);
			// The null query counts as empty, so this first pass shows the whole list, sorted.
			// CinemaSearcher calls back before filter returns.
			mSearcher.filter(null, new FilterFinishedCallback<Cinema>() {
				@Override
				public void onSearchFinished(List<Cinema> results) {
					mRecyclerManager.setItems(results);
				}
			});
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Checked when the fragment attaches, so a wrong host fails at once instead of on the cast
		// at the first tap.
		if (! (activity instanceof FinishesWithResult)){
			throw new IllegalStateException("The host activity must implement FinishesWithResult");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_cinema_search_recyclerview, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		mRecyclerManager.updateUiState();
		// The list is loaded only when the manager reports no items, so resuming with rows already
		// shown keeps them.
		if (mRecyclerManager.getItemCount() == 0){
			AppLog.d("Adapter is empty. Loading data.");
			loadData();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.inject(this, view);

		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Each tap logs the cinema, then hands the cinema and airDate to the host, which closes
		// the screen.
		BaseRecyclerViewAdapter<Cinema, CinemaSearchViewHolder> recyclerAdapter =
				new CinemaSearchRecyclerViewAdapter(getActivity(), new CinemaSearchRecyclerViewAdapter.OnCinemaClickedListener() {
					@Override
					public void onCinemaClickedListener(Cinema cinema) {
						AppLog.d("Cinema selected: " + cinema);
                        logCinemaClicked(cinema);
						((FinishesWithResult)getActivity()).finishForResult(new Pair<Cinema, LocalDate>(cinema, airDate));
					}
		});
		// The state keeper is built from the same root view, so it finds the flipper, progress and
		// empty views of this fragment's layout.
		mRecyclerManager = new RecyclerManager.Builder<Cinema>(recyclerAdapter)
		.setRecycler(mRecyclerView)
		.setStateKeeper(new CinemaSearchUiStateKeeper(view))
				.setEmptyMessage("TEST")
		.build();
	}

	@Override
	public void setFilter(String filter) {
		// Queries arriving before loadData has built a searcher, or after the arguments held no
		// list, are dropped.
		if (mSearcher != null){
			mSearcher.filter(filter, new FilterFinishedCallback<Cinema>() {
				@Override
				public void onSearchFinished(List<Cinema> results) {
					mRecyclerManager.setItems(results);
				}
			});
		}
	}

	public static Fragment getInstance(List<Cinema> cinema, LocalDate airDate){
		Fragment fragment = new CinemaSearchFragment();
		Bundle args = new Bundle();
		// cinema must not be null, because the ArrayList copy constructor throws
		// NullPointerException on null.
		args.putParcelableArrayList(CinemaSearchActivity.EXTRA_CINEMAS_LIST, new ArrayList<Cinema>(cinema));
		args.putSerializable(CinemaSearchActivity.EXTRA_AIR_DATE,airDate);
		fragment.setArguments(args);
		return fragment;
	}

    /**
     * Sends one CINEMA_SELECT analytics event with the cinema's name as its parameter.
     */
    private static void logCinemaClicked(@NonNull Cinema cinema) {
        AnalyticsLogger.ParamsBuilder pb = AnalyticsLogger.ParamsBuilder.create()
                .addParams("CINEMA_SELECTED", cinema.getName());
        AnalyticsLogger.ANALYTICS_LOGGER.logEvent("CINEMA_SELECT", pb);
    }
}
