/*
 * Shows a fixed list of movies as a three-column poster grid, using the same adapter as
 * MovieGridFragment. Here the list travels inside the fragment arguments as parcelables, so
 * loading is synchronous and nothing is sorted. onViewCreated builds the RecyclerManager. onResume
 * calls loadData only while the manager holds no items, and loadData adds the stored list or sets
 * an error when none is stored.
 */
package com.bellabex.android.app.ui.components.movies.moviegrid;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.fragment.BaseFragment;
import com.bellabex.android.app.ui.core.common.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.bellabex.android.app.ui.core.common.recyclerview.manager.RecyclerManager;
import com.bellabex.android.app.ui.core.common.viewmanagement.SimpleUiStateKeeper;
import com.bellabex.android.app.ui.core.common.viewmanagement.UiStateKeeper;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.ui.model.MovieFeedMovie;

import java.util.ArrayList;
import java.util.List;

public class MovieSearchableGridFragment extends BaseFragment {

    private static final int COLUMN_COUNT = 3;

    private static final String EXTRA_CONTENT = MovieSearchableGridFragment.class.getName() + ".EXTRA_CONTENT";

    @InjectView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    private RecyclerManager<MovieFeedMovie> mRecyclerManager;

    private void loadData() {
        // A missing key returns null, which becomes the error state.
        List<MovieFeedMovie> movies = getArguments().getParcelableArrayList(EXTRA_CONTENT);
        if (movies == null) {
            mRecyclerManager.setError("NO DATA");
        } else {
            mRecyclerManager.clearError();
            // Items are added rather than replaced. onResume calls this only when the manager is
            // empty, so the list is not added twice.
            mRecyclerManager.addItems(movies);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_default_recycler, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        mRecyclerManager.updateUiState();
        if (mRecyclerManager.getItemCount() == 0) {
            AppLog.d("Adapter is empty. Loading data.");
            // if adapter is empty, try loading data again
            loadData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        final UiStateKeeper uiStateKeeper = new SimpleUiStateKeeper(view, mRecyclerView);

        mRecyclerView.setHasFixedSize(true);
        // No item decorator is added here, so unlike MovieGridFragment the cells get no extra
        // spacing.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), COLUMN_COUNT));
        BaseRecyclerViewAdapter<MovieFeedMovie, MovieGridViewHolder> recyclerAdapter = new MovieGridRecyclerViewAdapter(getActivity());

        mRecyclerManager = new RecyclerManager.Builder<>(recyclerAdapter)
                .setRecycler(mRecyclerView)
                .setStateKeeper(uiStateKeeper)
                .setEmptyMessage(null)
                .build();
    }

    public static Fragment getInstance(final List<MovieFeedMovie> movies) {
        MovieSearchableGridFragment fragment = new MovieSearchableGridFragment();
        Bundle args = new Bundle();
        // Copied into an ArrayList because Bundle stores parcelable lists only as an ArrayList.
        args.putParcelableArrayList(EXTRA_CONTENT, new ArrayList<>(movies));
        fragment.setArguments(args);
        return fragment;
    }

}
