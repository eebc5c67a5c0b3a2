/*
 * Shows the searchable movie list. getInstance stores the filename in the arguments, onViewCreated
 * injects the recycler view and builds the RecyclerManager, and onResume loads data only while the
 * manager holds no items. loadData reads the movies from the file in the background, then on the
 * main thread either sets an error or creates a MovieSearcher and shows the full list. setFilter,
 * called by the hosting activity, re-filters through that searcher and replaces the shown items.
 * Before the searcher exists, queries are ignored.
 */
package com.bellabex.android.app.ui.components.movies.moviesearch;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;
import com.bellabex.android.app.ui.core.common.fragment.BaseFragment;
import com.bellabex.android.app.ui.core.common.fragment.Searchable;
import com.bellabex.android.app.ui.core.common.recyclerview.manager.RecyclerManager;
import com.bellabex.android.app.ui.core.common.search.DataFilter;
import com.bellabex.android.app.ui.core.common.search.FilterFinishedCallback;
import com.bellabex.android.app.ui.core.common.viewmanagement.SimpleUiStateKeeper;
import com.bellabex.android.app.ui.core.common.viewmanagement.UiStateKeeper;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.ui.model.MovieFeedMovie;

import java.util.List;

public class MovieSearchFragment extends BaseFragment implements Searchable {
    private static final String EXTRA_CONTENT_FILENAME =
            MovieSearchFragment.class.getName() + ".EXTRA_CONTENT_FILENAME";

    /**
     * Created in onViewCreated, which runs before onResume, so it exists when onResume, loadData
     * and setFilter use it.
     */
    private RecyclerManager<MovieFeedMovie> mRecyclerManager;
    @InjectView(R.id.recycler_view) protected RecyclerView mRecyclerView;
    /**
     * Stays null until loadData reads a non-null list; setFilter checks this, so queries typed
     * earlier have no effect.
     */
    private MovieSearcher                       mSearcher;
    private String searchMoviesFilename;
    private List<MovieFeedMovie> movies;

    private void loadData() {
        // Filename placed in the arguments by getInstance.
        searchMoviesFilename = getArguments().getString(EXTRA_CONTENT_FILENAME);


        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Stored in the field so onPostExecute, which runs on the main thread, can use the
                // list.
                movies = BaseActivity.readMoviesFromFile(getActivity(), searchMoviesFilename);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // A null result from readMoviesFromFile is shown as an error and no searcher is
                // built.
                if (movies == null) {
                    mRecyclerManager.setError("NO DATA");
                } else {
                    mRecyclerManager.clearError();
                    mSearcher = new MovieSearcher(movies);
                    // SHOW_ALL together with the null query below makes the first pass list every
                    // movie, sorted by title.
                    mSearcher.setEmptyQueryBehaviour(DataFilter.EmptyQueryBehaviour.SHOW_ALL);
                    mSearcher.filter(null, new FilterFinishedCallback<MovieFeedMovie>() {
                        @Override
                        public void onSearchFinished(List<MovieFeedMovie> results) {
                            mRecyclerManager.setItems(results);
                        }
                    });
                }
            }
        }.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_moviesearch, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        mRecyclerManager.updateUiState();
        // A reload happens only while the adapter is empty. Coming back with rows shown does not
        // reread the file, but a filter that matched nothing leaves the count at 0, so the next
        // resume reloads.
        if (mRecyclerManager.getItemCount() == 0) {
            AppLog.d("Adapter is empty. Loading data.");
            loadData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        UiStateKeeper uiStateKeeper = new SimpleUiStateKeeper(view, mRecyclerView);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Every later UI update in this class (updateUiState, setItems, setError, clearError) goes
        // through this manager, which wraps the search row adapter.
        mRecyclerManager = new RecyclerManager.Builder<>(new MovieSearchRecyclerViewAdapter(getActivity()))
                .setRecycler(mRecyclerView)
                .setStateKeeper(uiStateKeeper)
                .setEmptyMessage(null)
                .build();
    }

    /**
     * The searcher always works from the full list it was built with, so shortening a query after
     * lengthening it brings earlier matches back; results replace the shown items wholesale.
     */
    @Override
    public void setFilter(String filter) {
        if (mSearcher != null) {
            mSearcher.filter(filter, new FilterFinishedCallback<MovieFeedMovie>() {
                @Override
                public void onSearchFinished(List<MovieFeedMovie> results) {
                    mRecyclerManager.setItems(results);
                }
            });
        }
    }

    /**
     * The filename is kept in the arguments so the fragment can read it in loadData and still has
     * it when it is recreated.
     */
    public static Fragment getInstance(String movieSearchFile) {
        Fragment fragment = new MovieSearchFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_CONTENT_FILENAME, movieSearchFile);
        fragment.setArguments(args);
        return fragment;
    }
}
