/*
 * Binds the show-times fragment's view fields to the views with matching IDs in the given source,
 * and routes clicks on the search view to the fragment's searchClick. inject finds each required
 * view, casts it to the field's type and assigns it. The text passed with each lookup names the
 * field, and the method where there is one, for the finder's failure message. reset nulls every
 * field that inject assigned, so the fragment keeps no references to a discarded view hierarchy.
 */
package com.bellabex.android.app.ui.components.movies.moviedetails.showtimes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bellabex.android.app.R;

public class MovieShowTimesFragment$$ViewInjector<T extends com.bellabex.android.app.ui.components.movies.moviedetails.showtimes.MovieShowTimesFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.movie_air_dates, "field 'movieAirDates'");
        target.movieAirDates = finder.castView(view, R.id.movie_air_dates, "field 'movieAirDates'");
        view = finder.findRequiredView(source, R.id.cinemas, "field 'cinemasRecyclerView'");
        target.cinemasRecyclerView = finder.castView(view, R.id.cinemas, "field 'cinemasRecyclerView'");
        view = finder.findRequiredView(source, R.id.movie_show_times, "field 'showTimes'");
        target.showTimes = finder.castView(view, R.id.movie_show_times, "field 'showTimes'");
        // searchView is declared as a plain View, so no cast is needed. The same view gets a
        // debouncing click listener that calls target.searchClick(), which is why the message
        // names both the field and the method.
        view = finder.findRequiredView(source, R.id.cinema_search, "field 'searchView' and method 'searchClick'");
        target.searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View view) {
                target.searchClick();
            }
        });
        view = finder.findRequiredView(source, R.id.movie_show_times_container, "field 'showTimesContainer'");
        target.showTimesContainer = finder.castView(view, R.id.movie_show_times_container, "field 'showTimesContainer'");
        view = finder.findRequiredView(source, R.id.cm_std_progress, "field 'progress'");
        target.progress = finder.castView(view, R.id.cm_std_progress, "field 'progress'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.dismiss, "field 'dismiss'");
        target.dismiss = finder.castView(view, R.id.dismiss, "field 'dismiss'");
    }

    /**
     * Clears the same eight fields inject sets. A field added to inject must also be cleared here,
     * or the old view stays referenced.
     */
    @Override public void reset(T target) {
        target.movieAirDates = null;
        target.cinemasRecyclerView = null;
        target.showTimes = null;
        target.searchView = null;
        target.showTimesContainer = null;
        target.progress = null;
        target.emptyView = null;
        target.dismiss = null;
    }
}
