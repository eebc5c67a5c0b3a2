/*
 * Hosts the movie search screen. A caller gets the launch intent from the static getIntent, which
 * writes the movie list to a file in the background and passes only that filename as an extra.
 * onCreate builds the search fragment from the filename, adds it under a fixed tag, and wires the
 * action bar's search field so each text change is forwarded to submitQuery. Voice results
 * arriving in onActivityResult take the same path. submitQuery finds the fragment by tag and
 * passes the query on only when it implements Searchable.
 */
package com.bellabex.android.app.ui.components.movies.moviesearch;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;
import com.bellabex.android.app.ui.core.common.fragment.Searchable;
import com.bellabex.android.app.ui.core.common.search.EditTextFilterWrapper;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.ui.model.MovieFeedMovie;

import java.util.List;

public class MovieSearchActivity extends BaseActivity {
    private static final String EXTRA_CONTENT =
            MovieSearchActivity.class.getName() + ".EXTRA_CONTENT";

    private static final String EXTRA_CONTENT_FILENAME =
            MovieSearchActivity.class.getName() + ".EXTRA_CONTENT_FILENAME";

    private static final String FRAGMENT_TAG =
            MovieSearchActivity.class.getName() + ".FRAGMENT";

    /**
     * Request code that onActivityResult matches to treat a returned result as a spoken query.
     */
    private static final int VOICE_REQUEST_CODE = 1009;

    protected EditText mSearchView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VOICE_REQUEST_CODE && resultCode == RESULT_OK) {
            // The recognised text is read from the result's data string and then filtered exactly
            // like typed text.
            String result = data.getDataString();
            submitQuery(result);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchable_fragment_container);
        String filename = getIntent().getStringExtra(EXTRA_CONTENT_FILENAME);
        Fragment fragment = MovieSearchFragment.getInstance(filename);
        // Registered under FRAGMENT_TAG, the same tag submitQuery uses to find it again.
        addContentFragmentIfMissing(fragment, FRAGMENT_TAG);
        mSearchView = (EditText)getBellabexActionbar().findViewById(R.id.search);
        mSearchView.setHint(getString(R.string.hint_search_for_movies));
        // The wrapper is not kept in a field; each text change it reports becomes a query, so the
        // list is re-filtered as the user types.
        new EditTextFilterWrapper(mSearchView, new EditTextFilterWrapper.OnTextChangedListener() {
            @Override
            public void onTextChanged(String newText) {
                submitQuery(newText);
            }
        });
    }

    /**
     * The fragment is looked up on every call rather than held in a field; when none is found or
     * it is not Searchable, the query is only logged.
     */
    private void submitQuery(String query) {
        Class<Searchable> searchableType = Searchable.class;
        Fragment fragment =
                getSupportFragmentManager()
                        .findFragmentByTag(FRAGMENT_TAG);

        // isInstance returns false for null, so a missing fragment also ends up in the else
        // branch.
        if (searchableType.isInstance(fragment)) {
            AppLog.w("Submitting query " + query);
            ((Searchable)fragment).setFilter(query);
        } else {
            AppLog.w("Fragment is not searchable");
        }
    }

    /**
     * The background write and the intent share only the fixed name "movieSearchMovies". The write
     * runs on another thread while the intent is built and returned.
     */
    public static Intent getIntent(final Context context, final List<MovieFeedMovie> movies) {
        // The movies are handed to the fragment through a file rather than the intent extras.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                BaseActivity.writeMoviesToFile(context, movies, "movieSearchMovies");
                return null;
            }
        }.execute();
        Intent intent = new Intent(context, MovieSearchActivity.class);
        // This is the name written to above and the one onCreate later hands to
        // MovieSearchFragment.getInstance.
        intent.putExtra(EXTRA_CONTENT_FILENAME, "movieSearchMovies");
        return intent;
    }
}
