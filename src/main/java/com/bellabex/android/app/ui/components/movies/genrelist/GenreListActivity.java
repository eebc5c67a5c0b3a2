/*
 * Opens a list of movie genres under a given title. getIntent starts a background task that writes
 * the genres to the file named "genreListMovies". It then returns an intent that carries that file
 * name and the title, so the genre list itself never travels in the intent extras. onCreate reads
 * both extras back and passes the file name to GenreListFragment, which loads the genres from that
 * file.
 */
package com.bellabex.android.app.ui.components.movies.genrelist;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;
import com.bellabex.android.app.ui.core.common.activity.BaseHeaderActivity;
import com.bellabex.android.ui.model.MovieFeedGenre;

import java.util.List;

public class GenreListActivity extends BaseHeaderActivity {

    private static final String FRAGMENT_TAG = GenreListActivity.class.getName() + ".FRAGMENT";
    private static final String EXTRA_TITLE = GenreListActivity.class.getName() + ".EXTRA_TITLE";
    private static final String EXTRA_CONTENT_FILENAME = GenreListActivity.class.getName() + ".EXTRA_CONTENT_FILENAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_fragment_container);

        String filename = getIntent().getStringExtra(EXTRA_CONTENT_FILENAME);
        CharSequence title = getExtras().getCharSequence(EXTRA_TITLE);
        setTitle(title);
        Fragment f = GenreListFragment.getInstance(filename);
        addContentFragmentIfMissing(f, FRAGMENT_TAG);
    }

    @Override
    protected boolean needsListeningIcon() {
        return true;
    }

    /**
     * The write runs on an AsyncTask, and the intent is returned without waiting for it. The file
     * name put in the extras must match the one passed to writeGenresToFile, or the fragment would
     * read a different file.
     */
    public static Intent getIntent(final Context context, CharSequence title, final List<MovieFeedGenre> genres) {
        Intent i = new Intent(context, GenreListActivity.class);
        Bundle extras = new Bundle();

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                BaseActivity.writeGenresToFile(context, genres, "genreListMovies");
                return null;
            }
        }.execute();

        extras.putCharSequence(EXTRA_TITLE, title);
        extras.putString(EXTRA_CONTENT_FILENAME, "genreListMovies");
        i.putExtras(extras);
        return i;
    }
}
