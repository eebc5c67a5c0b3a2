package com.bellabex.android.app.ui.components.movies;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.bellabex.android.app.Await;
import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.components.movies.moviedetails.MovieDetailsActivity;
import com.bellabex.android.app.ui.components.landing.LandingPageActivity;
import com.bellabex.android.app.ui.components.movies.moviefeed.MovieFeedFragment;
import com.bellabex.android.app.ui.components.splash.SplashActivity;
import com.bellabex.android.ui.model.MovieFeedBlock;
import com.bellabex.android.app.ui.core.common.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.bellabex.android.app.ui.core.intent.factory.IntentFactoryImpl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as its users do and reads the lists of its screens. */
final class MovieScreens {

    private MovieScreens() {
    }

    /** Runs the splash screen until it has an application id and opens its next screen. */
    static IntentFactoryImpl startApp() throws Exception {
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        nextStarted("splash");
        return new IntentFactoryImpl(splash);
    }

    /** The blocks of the movie feed on the landing page (tab 0), which stores the movies. */
    static List<MovieFeedBlock> feed(IntentFactoryImpl intents) throws Exception {
        LandingPageActivity landing = Robolectric.buildActivity(LandingPageActivity.class, intents.getHomeIntent(-1)).setup().get();
        return items(fragment(landing, MovieFeedFragment.class, 0), 2);
    }

    /** Movie details opened by id from the feed, once the movie has loaded and its tabs exist. */
    static MovieDetailsActivity details(IntentFactoryImpl intents, String movieId) throws Exception {
        feed(intents);
        final MovieDetailsActivity details = Robolectric.buildActivity(MovieDetailsActivity.class,
                intents.getMovieDetailsIntent(movieId)).setup().get();
        Await.until("movie " + movieId, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<Fragment> tabs = details.getSupportFragmentManager().getFragments();
                return tabs != null && !tabs.isEmpty();
            }
        });
        return details;
    }

    static Intent nextStarted(String what) throws Exception {
        return Await.until(what, new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        });
    }

    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type, int index) {
        int found = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && found++ == index) {
                return type.cast(f);
            }
        }
        throw new AssertionError("No " + type.getSimpleName());
    }

    /** The page of a tabbed screen at the tab's position. */
    static Fragment page(FragmentActivity activity, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** The items of the recycler list in the fragment, once it holds at least {@code min}. */
    @SuppressWarnings("unchecked")
    static <T> List<T> items(final Fragment fragment, int listId, final int min) throws Exception {
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(listId);
        Await.until("list of " + fragment, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() >= min;
            }
        });
        BaseRecyclerViewAdapter<T, ?> adapter = (BaseRecyclerViewAdapter<T, ?>) list.getAdapter();
        List<T> items = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    static <T> List<T> items(Fragment fragment, int min) throws Exception {
        return items(fragment, R.id.recycler_view, min);
    }
}
