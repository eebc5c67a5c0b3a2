/*
 * Shows a movie list in one sort order as a three-column poster grid. getInstance stores the file
 * name and the sort order in the fragment arguments. onViewCreated binds the RecyclerView and
 * builds a RecyclerManager around a MovieGridRecyclerViewAdapter, and onResume calls loadData
 * whenever that manager holds no items. loadData reads and sorts the file on an AsyncTask, keeps
 * the result in mMovies and passes it to the manager on the main thread, or sets an error if
 * nothing was read. mMovies also feeds the search menu action, and the hosting activity reads the
 * manager's count for analytics.
 */
package com.bellabex.android.app.ui.components.movies.moviegrid;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.components.GridItemDecorator;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;
import com.bellabex.android.app.ui.core.common.fragment.BaseFragment;
import com.bellabex.android.app.ui.core.common.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.bellabex.android.app.ui.core.common.recyclerview.manager.RecyclerManager;
import com.bellabex.android.app.ui.core.common.viewmanagement.SimpleUiStateKeeper;
import com.bellabex.android.app.ui.core.common.viewmanagement.UiStateKeeper;
import com.bellabex.android.app.ui.core.common.viewpager.SmartFragmentPagerBinder;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.ui.model.MovieFeedMovie;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MovieGridFragment extends BaseFragment implements SmartFragmentPagerBinder.ListAwareFragment {

    /**
     * Used both as the grid layout manager's span count and by the item decorator, so the spacing
     * lines up with the columns.
     */
    private static final int COLUMN_COUNT = 3;

    private static final String EXTRA_SORT_ORDER = MovieGridFragment.class.getName() + ".EXTRA_SORT_ORDER";

    private static final String EXTRA_CONTENT_FILENAME = MovieGridFragment.class.getName() + ".EXTRA_CONTENT_FILENAME";

    @InjectView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    private RecyclerManager<MovieFeedMovie> mRecyclerManager;

    private List<MovieFeedMovie> mMovies;

    private String moviesFilename;

    /**
     * Only a default; loadData always overwrites it from the arguments before sorting.
     */
    private SortOrder sortOrder = SortOrder.TITLE;

    /**
     * Returns the number of items shown, or 0 before onViewCreated has built the manager.
     */
    @Override
    public int getListQuantity() {
        return mRecyclerManager != null ? mRecyclerManager.getItemCount() : 0;
    }

    /**
     * Stored in the arguments as its ordinal, so TITLE is 0 and DATE is 1. Reordering or inserting
     * constants changes what saved arguments decode to.
     */
    public enum SortOrder {
        TITLE,
        DATE;

        public int toInteger() {
            return ordinal();
        }

        /**
         * Inverse of toInteger by array index: 1 gives DATE, and any value outside 0..1 throws
         * ArrayIndexOutOfBoundsException.
         */
        public static SortOrder fromInteger(int val) {
            return values()[val];
        }
    }

    private void loadData() {
        // If the sort order key is missing, getInt returns 0, which decodes to TITLE.
        sortOrder = SortOrder.fromInteger(getArguments().getInt(EXTRA_SORT_ORDER));
        moviesFilename = getArguments().getString(EXTRA_CONTENT_FILENAME);

        // now read data from file
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Runs off the main thread. A null result leaves mMovies null, which onPostExecute
                // turns into the error state and which stops the search action from opening.
                mMovies = BaseActivity.readMoviesFromFile(getActivity(), moviesFilename);
                if (mMovies == null) {
                    return null;
                }
                switch (sortOrder) {
                    case TITLE:
                        Collections.sort(mMovies, new Comparator<MovieFeedMovie>() {
                            @Override
                            public int compare(MovieFeedMovie lhs, MovieFeedMovie rhs) {
                                // Plain String comparison is case-sensitive, so "Zoo" sorts before
                                // "alien". Untitled movies sort last.
                                String lhsTitle = lhs.getTitle();
                                String rhsTitle = rhs.getTitle();
                                if (lhsTitle == null || rhsTitle == null) {
                                    // Example: a null title compared with "Alien" returns 1,
                                    // "Alien" compared with a null title returns -1, and two null
                                    // titles compare as equal.
                                    return lhsTitle == null ? (rhsTitle == null ? 0 : 1) : -1;
                                }
                                return lhsTitle.compareTo(rhsTitle);
                            }
                        });
                        break;
                    case DATE:
                        Collections.sort(mMovies, new Comparator<MovieFeedMovie>() {
                            @Override
                            public int compare(MovieFeedMovie lhs, MovieFeedMovie rhs) {
                                // Sorts ascending by movie date, so the earliest movie comes
                                // first.
                                return new Date(lhs.getMovieDate()).compareTo(new Date(rhs.getMovieDate()));
                            }
                        });
                        break;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // The task can finish after the user has left, so the manager is only updated
                // while the fragment is still attached to an activity that is not finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (mMovies == null) {
                        mRecyclerManager.setError("NO DATA");
                    } else {
                        // Clearing first removes any error left by an earlier failed load before
                        // the new items are shown.
                        mRecyclerManager.clearError();
                        mRecyclerManager.setItems(mMovies);
                    }
                }
            }
        }.execute();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // register menu options handler
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_default_recycler, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The manager already exists here because onViewCreated runs before onResume. The empty
        // check makes the first resume load the file, and it retries on later resumes if the last
        // attempt produced nothing; a grid that already has items is kept as it is.
        mRecyclerManager.updateUiState();
        if (mRecyclerManager.getItemCount() == 0) {
            AppLog.d("Adapter is empty. Loading data.");
            // if adapter is empty, try loading data again
            loadData();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_movie_feed, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        boolean handled;
        View view = getActivity().findViewById(id);
        switch (item.getItemId()) {
            case R.id.action_search_movies:
                // Search opens only when a list has loaded and is non-empty. The item is reported
                // as handled either way, so the event is not passed on.
                if (mMovies != null && !mMovies.isEmpty()) {
                    getIntentDispatcher().openMovieSearch(view, mMovies);
                }
                handled = true;
                break;
            default:
                handled = false;
        }
        return handled;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        final UiStateKeeper uiStateKeeper = new SimpleUiStateKeeper(view, mRecyclerView);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), COLUMN_COUNT));
        RecyclerView.ItemDecoration divider = new GridItemDecorator(
                (int) getResources().getDimension(R.dimen.movie_feed_poster_view_all_spacing), COLUMN_COUNT);
        mRecyclerView.addItemDecoration(divider);
        BaseRecyclerViewAdapter<MovieFeedMovie, MovieGridViewHolder> recyclerAdapter = new MovieGridRecyclerViewAdapter(getActivity());

        mRecyclerManager = new RecyclerManager.Builder<>(recyclerAdapter)
                .setRecycler(mRecyclerView)
                .setStateKeeper(uiStateKeeper)
                .setEmptyMessage(null)
                .build();
    }

    /**
     * The sort order is saved as its ordinal and the file name as a string. The framework keeps
     * fragment arguments when it re-creates the fragment, which is why loadData reads them from
     * the arguments rather than from fields.
     */
    public static Fragment getInstance(String moviesFilename, MovieGridFragment.SortOrder order) {
        MovieGridFragment fragment = new MovieGridFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_SORT_ORDER, order.toInteger());
        args.putString(EXTRA_CONTENT_FILENAME, moviesFilename);
        fragment.setArguments(args);
        return fragment;
    }

}
