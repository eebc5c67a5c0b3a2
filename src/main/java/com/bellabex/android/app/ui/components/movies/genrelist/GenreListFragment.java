/*
 * Displays genres in a one-column grid backed by a RecyclerManager. onViewCreated injects the
 * recycler view and builds the manager. onResume then loads data whenever the manager holds no
 * items. loadData reads the genre list, on a background thread, from the file named in the
 * fragment arguments, and hands it to the manager on the main thread. The loaded list in
 * mMoviesGenres also feeds the search menu action, which merges the movies of every genre into one
 * list.
 */
package com.bellabex.android.app.ui.components.movies.genrelist;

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
import com.bellabex.android.app.ui.core.common.recyclerview.manager.RecyclerManager;
import com.bellabex.android.app.ui.core.common.viewmanagement.SimpleUiStateKeeper;
import com.bellabex.android.app.ui.core.common.viewmanagement.UiStateKeeper;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.ui.model.MovieFeedGenre;
import com.bellabex.android.ui.model.MovieFeedMovie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GenreListFragment extends BaseFragment {

    private static final String EXTRA_CONTENT_FILENAME = GenreListFragment.class.getName() + ".EXTRA_CONTENT_FILENAME";

    @InjectView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;
    private List<MovieFeedGenre> mMoviesGenres;
    private RecyclerManager<MovieFeedGenre> mRecyclerManager;
    private String genresFilename;


    /**
     * Reads the file named by the argument set in getInstance. mMoviesGenres is written on the
     * background thread and read in onPostExecute on the main thread.
     */
    private void loadData() {
        genresFilename = getArguments().getString(EXTRA_CONTENT_FILENAME);

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                mMoviesGenres = BaseActivity.readGenresFromFile(getActivity(), genresFilename);
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                // The read can finish after the activity is gone or finishing, so the result is
                // dropped instead of touching the manager.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A null result shows the "NO DATA" error. Otherwise any earlier error is cleared
                // before the genres are shown.
                if (mMoviesGenres == null) {
                    mRecyclerManager.setError("NO DATA");
                }
                else {
                    mRecyclerManager.clearError();
                    mRecyclerManager.setItems(mMoviesGenres);
                }

            }
        }.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_default_recycler, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated has built mRecyclerManager. An empty adapter, as on first
        // display, triggers loadData, while a filled adapter is not reloaded.
        mRecyclerManager.updateUiState();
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
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        RecyclerView.ItemDecoration itemDecoration = new GridItemDecorator(0, 1);
        mRecyclerView.addItemDecoration(itemDecoration);
        // The manager ties the adapter to the recycler and to the state keeper built over this
        // view. It must exist before onResume uses it.
        mRecyclerManager = new RecyclerManager.Builder<MovieFeedGenre>(new GenreListRecyclerViewAdapter(getActivity()))
                .setRecycler(mRecyclerView)
                .setStateKeeper(uiStateKeeper)
                .setEmptyMessage(null)
                .build();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_movie_feed, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int menuId = item.getItemId();
        View view = getActivity().findViewById(menuId);
        switch (item.getItemId()) {
            case R.id.action_search_movies:
                // Search opens only after genres have loaded and the list is non-empty. Otherwise
                // nothing opens, but the item is still reported as handled.
                if (mMoviesGenres != null && !mMoviesGenres.isEmpty()) {
                    getIntentDispatcher().openMovieSearch(view, gatherMoviesFromGenres());
                }
                break;
            default:
                handled = false;
        }
        return handled;
    }

    /**
     * Merges the movies of every genre, keyed by title, so a title found in several genres is kept
     * once and the later genre's object wins. For genre A with X and Y and genre B with Y and Z,
     * the result holds X, the Y from B, and Z, in HashMap order rather than genre order.
     */
    private List<MovieFeedMovie> gatherMoviesFromGenres() {
        Map<String, MovieFeedMovie> moviesMap = new HashMap<String, MovieFeedMovie>();
        for (MovieFeedGenre genre : mMoviesGenres) {
            for (MovieFeedMovie movie : genre.getMovies()) {
                moviesMap.put(movie.getTitle(), movie);
            }
        }
        return new ArrayList<>(moviesMap.values());
    }

    /**
     * The file name goes into the arguments bundle, which loadData reads back.
     */
    public static Fragment getInstance(String filename) {
        Fragment f = new GenreListFragment();
        Bundle b = new Bundle();
        b.putString(EXTRA_CONTENT_FILENAME, filename);
        f.setArguments(b);
        return f;
    }
}
