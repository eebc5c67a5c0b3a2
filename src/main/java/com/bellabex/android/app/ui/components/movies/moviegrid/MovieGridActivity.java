/*
 * Hosts two tabs of the same movie grid in a ViewPager with tabs, one sorted by date and one by
 * title. Callers build the launch intent with getIntent. It writes the movie list to a file on a
 * background thread and passes only the title and the file name. onCreate reads those extras and
 * hands the file name to both MovieGridFragment pages, each of which reads and sorts the file
 * itself. On pause the activity logs an analytics event with the visible tab, its item count and
 * how long the screen was shown.
 */
package com.bellabex.android.app.ui.components.movies.moviegrid;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;
import com.bellabex.android.app.ui.core.common.activity.BaseHeaderActivity;
import com.bellabex.android.app.ui.core.common.viewpager.SmartFragmentPagerAdapter;
import com.bellabex.android.app.ui.core.common.viewpager.SmartFragmentPagerBinder;
import com.bellabex.android.app.ui.core.common.viewpager.SmartFragmentPagerPages;
import com.bellabex.android.common.util.AnalyticsLogger;
import com.bellabex.android.ui.font.BellabexTypeface;
import com.bellabex.android.ui.model.MovieFeedMovie;

import java.util.List;

public class MovieGridActivity extends BaseHeaderActivity {

    /**
     * Key for the name of the file that holds the movie list; getIntent writes it and onCreate
     * reads it. The class-name prefix keeps it from clashing with other extras in the same intent.
     */
    private static final String EXTRA_CONTENT_FILENAME = MovieGridActivity.class.getName() + ".EXTRA_CONTENT_FILENAME";

    private static final String EXTRA_TITLE = MovieGridActivity.class.getName() + ".EXTRA_TITLE";

    private ViewPager mPager;

    private SmartFragmentPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_view_pager);

        // The file name is read straight from the intent, while the title goes through getExtras;
        // getIntent put both in the same bundle.
        String filename = getIntent().getStringExtra(EXTRA_CONTENT_FILENAME);

        Bundle extras = getExtras();
        CharSequence title = extras.getCharSequence(EXTRA_TITLE);
        setTitle(title);

        SmartFragmentPagerPages pages = new SmartFragmentPagerPages();

        // Both pages read the same file and differ only in sort order. The order of the add calls
        // sets the tab order, so the date tab is index 0 and is shown first.
        pages.add(getString(R.string.tab_title_sorted_by_date), MovieGridFragment.getInstance(filename, MovieGridFragment.SortOrder.DATE));
        pages.add(getString(R.string.tab_title_sorted_by_name), MovieGridFragment.getInstance(filename, MovieGridFragment.SortOrder.TITLE));

        mPager = (ViewPager) findViewById(R.id.view_pager);
        mAdapter = new SmartFragmentPagerAdapter(getSupportFragmentManager());
        mAdapter.setFragments(pages);
        mPager.setAdapter(mAdapter);
        // A limit of 1 keeps one page on each side of the current one alive, so with two pages
        // both fragments and their loaded lists stay in memory while the user switches tabs.
        mPager.setOffscreenPageLimit(1);

        // The tabs take their titles from the adapter's page titles, which are the strings passed
        // to pages.add above.
        TabLayout TabLayout = (TabLayout) findViewById(R.id.tabs);
        TabLayout.setupWithViewPager(mPager);
        setBellabexTypeFaceToViews(TabLayout, BellabexTypeface.HUMANIST);
        mPager.setCurrentItem(0);
    }

    @Override
    protected void onPause() {
        // log user leave
        logUserLeaveEvent(mPager, mAdapter);
        super.onPause();
    }

    /**
     * Reads the current page index, uses that page's title as the sort option and, if the page's
     * fragment reports a list size, takes its item count (0 otherwise). It then logs these with
     * the screen duration as one event. Because onPause calls it before super.onPause, it runs
     * every time the screen leaves the foreground, not only when the activity exits.
     */
    private static void logUserLeaveEvent(ViewPager viewPager, SmartFragmentPagerAdapter adapter) {
        int pos = viewPager.getCurrentItem();
        Fragment currentFragment = adapter.getItem(pos);
        String sortOption = String.valueOf(adapter.getPageTitle(pos));
        int itemsQntyValue = 0;
        if (currentFragment instanceof SmartFragmentPagerBinder.ListAwareFragment) {
            itemsQntyValue = ((SmartFragmentPagerBinder.ListAwareFragment) currentFragment).getListQuantity();
        }
        String itemsQnty = String.valueOf(itemsQntyValue);
        String duration = String.valueOf(AnalyticsLogger.ANALYTICS_LOGGER.getScreenDurationSeconds());
        final AnalyticsLogger.ParamsBuilder pb = AnalyticsLogger.ParamsBuilder.create();
        pb
                .addParams("SORT_OPTION", sortOption)
                .addParams("NUM_ELEMENTS_AVAILABLE", itemsQnty)
                .addParams("VIEW_DURATION", duration);
        AnalyticsLogger.ANALYTICS_LOGGER.logEvent("FILM_GRID_VIEW", pb);
    }

    @Override
    protected boolean needsListeningIcon() {
        return true;
    }

    /**
     * Builds the launch intent. The list itself is not put in the intent: an AsyncTask writes it
     * to a fixed file name, and the intent carries that name so the fragments can read the list
     * back. The write runs in the background, and this method returns without waiting for it.
     */
    public static Intent getIntent(final Context context, CharSequence title, final List<MovieFeedMovie> movies) {
        final Intent intent = new Intent(context, MovieGridActivity.class);
        Bundle bundle = new Bundle();

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                BaseActivity.writeMoviesToFile(context, movies, "movieGridMovies");
                return null;
            }
        }.execute();
        bundle.putCharSequence(EXTRA_TITLE, title);
        // Must match the name passed to writeMoviesToFile above, because the fragments open the
        // file by this name.
        bundle.putString(EXTRA_CONTENT_FILENAME, "movieGridMovies");
        intent.putExtras(bundle);
        return intent;
    }

}
