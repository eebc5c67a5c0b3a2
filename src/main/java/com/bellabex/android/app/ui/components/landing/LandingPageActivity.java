/*
 * Hosts the app's main three-page pager (movie feed, campaigns, basket) with tabs, and keeps the
 * title, its fade and the options menu in step with the page the user is on. onCreate builds the
 * pages, adapter and tab binding, wires a scroll listener and starts on the middle page. The
 * scroll, selection and idle callbacks share the ignoreScroll flag, so a jump across several pages
 * updates the title and menu once, at the end. Page indexes 0, 1 and 2 follow the order in
 * getPages and are used directly for analytics, scanner results, orientation changes and feed
 * reloads.
 */
package com.bellabex.android.app.ui.components.landing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabCustomDurationUtils;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPagerCustomDuration;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.data.loader.feed.MovieFeedDataLoader;
import com.bellabex.android.app.ui.components.basket.BasketListFragment;
import com.bellabex.android.app.ui.components.campaigns.CampaignListFragment;
import com.bellabex.android.app.ui.components.movies.moviefeed.MovieFeedFragment;
import com.bellabex.android.app.ui.components.passwords.ChangePasswordActivity;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;
import com.bellabex.android.app.ui.core.common.activity.BaseHeaderActivity;
import com.bellabex.android.app.ui.core.common.viewpager.SmartFragmentPagerAdapter;
import com.bellabex.android.app.ui.core.common.viewpager.SmartFragmentPagerBinder;
import com.bellabex.android.app.ui.core.common.viewpager.SmartFragmentPagerPage;
import com.bellabex.android.app.ui.core.common.viewpager.SmartFragmentPagerPages;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcherImpl;
import com.bellabex.android.app.ui.utils.UpdateHelper;
import com.bellabex.android.app.util.error.CrashlyticsLogKeyController;
import com.bellabex.android.common.util.AnalyticsLogger;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.callbacks.BasketSyncCallback;
import com.bellabex.android.core.utils.NetworkUtils;
import com.bellabex.android.ui.model.BasketDisplayableItem;

import java.util.ArrayList;

public class LandingPageActivity extends BaseHeaderActivity {

    @InjectView(R.id.view_pager)
    ViewPagerCustomDuration pager;

    @InjectView(R.id.appbarLayout)
    AppBarLayout appBarLayout;

    /**
     * Set in onCreate; the scroll callbacks and most later methods read mAdapter and pages without
     * null checks.
     */
    private SmartFragmentPagerAdapter mAdapter;

    private SmartFragmentPagerPages pages;

    /**
     * Set by onPageSelected on a jump of two or more pages and cleared when the pager goes idle;
     * while it is set, scroll callbacks leave the title, its alpha and the menu alone.
     */
    private boolean ignoreScroll;

    private ViewPager.SimpleOnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        // We need to save the last position to simulate the pseudo onPageSelected()
        private int lastPosition = -1;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Every scroll step, on any page, stops the video players in the first page's
            // fragment.
            Fragment fragment = mAdapter.getItem(0);
            if (fragment instanceof MovieFeedFragment) {
                MovieFeedFragment movieFeedFragment = (MovieFeedFragment) fragment;
                movieFeedFragment.findAndStopAllVideoPlayers();
            }

            if (positionOffset > 0.5f) {
                // positionOffset ranges from 0 to 1; the user is past halfway
                position++;
            }

            // Menus switch only when the rounded page changes. For example, scrolling from page 0
            // past offset 0.5 switches the menu to page 1 once, not on every frame.
            if (position != lastPosition && !ignoreScroll) {
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    mAdapter.getItem(i).setMenuVisibility(false);
                }
                mAdapter.getItem(position).setMenuVisibility(true);
                supportInvalidateOptionsMenu();
            }

            if (!ignoreScroll) {
                // alpha ranges between the values 0 and 1
                float alpha = 1 - (positionOffset * 2);
                // abs makes the title fade out and back in: offset 0.25 gives 0.5, offset 0.5
                // gives 0, and offset 0.75 gives |1 - 1.5| = 0.5.
                alpha = Math.abs(alpha);
                getBellabexActionbar().setTitleAlpha(alpha);

                // Because position was rounded up past halfway, the title text changes at the
                // moment alpha reaches 0.
                setTitle(pages.getNavBarTitles()[position]);
            }

            // The rounded position is stored, so onPageSelected compares against the page shown,
            // not the raw scroll index.
            lastPosition = position;
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // lastPosition holds the page from the last scroll callback. A jump of two or more
            // pages suppresses scroll updates until the pager is idle. Before any scroll callback
            // (lastPosition is -1) nothing is suppressed.
            if (lastPosition != -1 && Math.abs(lastPosition - position) > 1) {
                ignoreScroll = true;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // After a suppressed jump, the title and menu are set once, for the page finally reached.
            if (state == ViewPager.SCROLL_STATE_IDLE && ignoreScroll) {
                ignoreScroll = false;
                // The current item is read from the pager because the scroll position from earlier
                // callbacks may belong to a page the jump passed through.
                setTitle(pages.getNavBarTitles()[pager.getCurrentItem()]);
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    mAdapter.getItem(i).setMenuVisibility(false);
                }
                mAdapter.getItem(pager.getCurrentItem()).setMenuVisibility(true);
                supportInvalidateOptionsMenu();
            }
        }
    };

    /**
     * Builds the three pages in fixed order: feed at 0, campaigns at 1, basket at 2. campaignId
     * stays -1 when there are no extras or no "campaignId" key, and it is handed to the campaign
     * list.
     */
    private SmartFragmentPagerPages getPages() {
        SmartFragmentPagerPages pages = new SmartFragmentPagerPages();
        long campaignId = -1;

        if (getExtras() != null) {
            campaignId = getExtras().getLong("campaignId", -1);
        }

        pages.add(new SmartFragmentPagerPage.Builder()
                .setNavBarTitle(getString(R.string.tab_title_movie_feed))
                .setTabIcon(R.drawable.ic_movies)
                .setFragment(MovieFeedFragment.newInstance())
                .build());

        pages.add(new SmartFragmentPagerPage.Builder()
                .setNavBarTitle(getString(R.string.tab_title_latest))
                .setTabIcon(R.drawable.ic_news)
                .setFragment(CampaignListFragment.newInstance(campaignId))
                .build());

        pages.add(new SmartFragmentPagerPage.Builder()
                .setNavBarTitle(getString(R.string.tab_title_goodies))
                .setTabIcon(R.drawable.ic_extras)
                .setFragment(BasketListFragment.newInstance())
                .build());
        return pages;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Translucent window format
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_default_view_pager);
        // Injection follows setContentView so that pager and appBarLayout exist before they are
        // used below.
        ButterKnife.inject(this);

        pages = getPages();
        mAdapter = new SmartFragmentPagerAdapter(getSupportFragmentManager());
        mAdapter.setFragments(pages);
        pager.setAdapter(mAdapter);
        // With three pages, a limit of 2 keeps the other two pages retained from any position.
        pager.setOffscreenPageLimit(2);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);

        // The binder links pager, pages and tabs; its first listener sets the activity title, and
        // its second receives both the new and the previous page index.
        SmartFragmentPagerBinder.bind(pager, pages, tabLayout,
                new SmartFragmentPagerBinder.NavBarTitleNeedsChangingListener() {
                    @Override
                    public void onNavBarTitleNeedsChanging(CharSequence newTitle) {
                        setTitle(newTitle);
                    }
                }, new SmartFragmentPagerBinder.MainPagerPagesListener() {
                    @Override
                    public void onMainPagerPageChanged(int currentPage, int previousPage) {
                        Fragment currentFragment = pages.getFragments()[currentPage];
                        Fragment previousFragment = pages.getFragments()[previousPage];
                        // Each logger checks the previous index itself, so at most one fires:
                        // leaving page 0 logs the film feed and leaving page 2 logs the basket,
                        // while leaving page 1 logs nothing.
                        logGoodieBasketLeaveEventIfNeeded(previousFragment, previousPage);
                        logFilmFeedLeaveEventIfNeeded(previousFragment, previousPage);
                        CrashlyticsLogKeyController.onResume(currentFragment);

                        if (currentFragment instanceof SmartFragmentPagerBinder.ListAwareFragment) {
                            int listQuantity = ((SmartFragmentPagerBinder.ListAwareFragment) currentFragment).getListQuantity();

                            // A list-aware page reporting 0 items forces the app bar to expand,
                            // with animation.
                            if (listQuantity == 0) {
                                setToolbarExpanded(true);
                            }
                        }
                    }
                });

        // Custom page transition animation
        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {

                // Each page's layout is expected to contain R.id.recycler_view; only its visible
                // children are shifted.
                RecyclerView recyclerView = (RecyclerView) page.findViewById(R.id.recycler_view);
                final int N = recyclerView.getChildCount();

                for (int i = 0; i < N; i++) {
                    View child = recyclerView.getChildAt(i);
                    // The shift is width * position * (i + 1) / N. With N = 4 and position 0.5,
                    // child 0 moves 12.5% of its width and child 3 moves 50%, so lower rows slide
                    // further and the rows spread apart.
                    child.setTranslationX(child.getMeasuredWidth() * (position / (N / (i + 1f))));
                }
            }
        });
        pager.addOnPageChangeListener(onPageChangeListener);
        // The listener is added before this call; the pager starts on the campaigns page, index 1.
        pager.setCurrentItem(1);

        final String email = BellabexSdk.getPlayer().getEmail();

        // The reminder appears only on a fresh start (savedInstanceState is null), so recreating
        // the activity does not repeat it. A known email is also needed, flagged in preferences as
        // having had its password reset.
        if(savedInstanceState == null && email !=null && getAppPreferences().isPasswordHasBeenReset(email)) {
            getNotificationController().showNotification(R.string.please_change_your_temporary_password,
                    R.string.prefs_change_password_title, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           startActivity(ChangePasswordActivity.getInstance(LandingPageActivity.this));
                        }
                    });
        }

        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The superclass call moves the pager to the tapped tab; the duration helper then
                // runs on the tab layout.
                super.onTabSelected(tab);
                TabCustomDurationUtils.changeDuration(tabLayout);
            }
        });
    }

    public void setToolbarExpanded(boolean expanded) {
        // The second argument animates the expand or collapse.
        appBarLayout.setExpanded(expanded, true);
    }

    /**
     * Runs only when leaving page 0. The duration comes from the shared logger's screen timer, and
     * the element count is added only when the fragment reports a list size.
     */
    private static void logFilmFeedLeaveEventIfNeeded(Fragment previousFragment, int previousPage) {
        if (previousPage == 0) {
            AnalyticsLogger.ParamsBuilder pb = AnalyticsLogger.ParamsBuilder.create();
            String goodieBasketDuration = String.valueOf(AnalyticsLogger.ANALYTICS_LOGGER.getScreenDurationSeconds());
            pb.addParams("VIEW_DURATION", goodieBasketDuration);

            if (previousFragment instanceof SmartFragmentPagerBinder.ListAwareFragment) {
                pb.addParams("NUM_ELEMENTS_AVAILABLE", String.valueOf(((SmartFragmentPagerBinder.ListAwareFragment) previousFragment).getListQuantity()));
            }

            AnalyticsLogger.ANALYTICS_LOGGER.logEvent("FILM_FEED_VIEW", pb);
        }
    }

    /**
     * Mirrors the film feed logger for page 2, under the basket event name.
     */
    private static void logGoodieBasketLeaveEventIfNeeded(Fragment previousPageFragment, int previousPage) {
        if (previousPage == 2) {
            AnalyticsLogger.ParamsBuilder pb = AnalyticsLogger.ParamsBuilder.create();
            String goodieBasketDuration = String.valueOf(AnalyticsLogger.ANALYTICS_LOGGER.getScreenDurationSeconds());
            pb.addParams("VIEW_DURATION", goodieBasketDuration);

            if (previousPageFragment instanceof SmartFragmentPagerBinder.ListAwareFragment) {
                pb.addParams("NUM_ELEMENTS_AVAILABLE", String.valueOf(((SmartFragmentPagerBinder.ListAwareFragment) previousPageFragment).getListQuantity()));
            }

            AnalyticsLogger.ANALYTICS_LOGGER.logEvent("GOODIE_BASKET_VIEW", pb);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_landing_page, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        int id = item.getItemId();
        // The menu item's own view, found by its id; it is null when no view with that id is in
        // the activity's layout.
        View viewActionDownButtonPressed = findViewById(id);

        switch (id) {
            case R.id.action_open_poster_scanner: {
                openScanner(viewActionDownButtonPressed);
                retValue = true;
                break;
            }
            case R.id.action_open_dev_screen: {
                ((IntentDispatcherImpl) getIntentDispatcher()).openDevScreen(viewActionDownButtonPressed);
                retValue = true;
                break;
            }
            // Sync reloads the movie feed data, runs a forced campaign update check (true) and
            // forces a basket sync with an empty callback.
            case R.id.action_sync_campaigns: {
                MovieFeedDataLoader movieFeedDataLoader = new MovieFeedDataLoader(this);
                movieFeedDataLoader.loadData();
                UpdateHelper updateHelper = new UpdateHelper(this);
                updateHelper.checkForCampaignUpdates(true);

                BellabexSdk.forceSyncBasket(new BasketSyncCallback() {

                });
                retValue = true;
                break;
            }
            default:
                // Ids not handled here fall through to the base activity, and its result is
                // returned.
                retValue = super.onOptionsItemSelected(item);
        }

        return retValue;
    }

    private void openScanner(View viewActionDownButtonPressed) {
        Context context = this;
        // The scanner opens only when the device is connected; otherwise a short toast is shown.
        if (NetworkUtils.isConnected(context)) {
            getIntentDispatcher().openPosterScanner(viewActionDownButtonPressed, 0);
        } else {
            Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected boolean needsListeningIcon() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An OK result carrying a "search_results" list sends the scanned items to page 2. The
        // cast relies on getPages putting the basket there.
        if (resultCode == Activity.RESULT_OK && data != null) {
            final ArrayList<BasketDisplayableItem> scannedItems = (ArrayList<BasketDisplayableItem>) data.getSerializableExtra("search_results");

            if (scannedItems != null && pages != null && pages.getFragments()[2] != null) {
                BasketListFragment basketListFragment = (BasketListFragment) pages.getFragments()[2];
                basketListFragment.addScannedItems(scannedItems);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UpdateHelper updateHelper = new UpdateHelper(this);
        // Each resume runs a campaign update check with false, unlike the menu sync, which passes
        // true.
        updateHelper.checkForCampaignUpdates(false);
    }

    @Override
    public void onOrientationChanged(BaseActivity.Orientation orientation) {
        super.onOrientationChanged(orientation);
        // Relies on index 0 holding the MovieFeedFragment, as built in getPages.
        MovieFeedFragment moveFeedfragment = (MovieFeedFragment) pages.getFragments()[0];
        moveFeedfragment.onOrientationChanged(orientation);
    }

    @Override
    public void reloadMovieFeed() {
        // A reload refreshes only page 0's data; the other pages are left as they are.
        MovieFeedFragment moveFeedfragment = (MovieFeedFragment) pages.getFragments()[0];
        moveFeedfragment.loadData();
    }
}
