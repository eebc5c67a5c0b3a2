/*
 * Binds the show-time holder's movieShowTime field to the view with that ID in the source, failing
 * with the field name if it is missing. reset clears the field again.
 */
package com.bellabex.android.app.ui.components.movies.moviedetails.showtimes;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellabex.android.app.R;

public class ShowTimesAdapter$Holder$$ViewInjector<T extends com.bellabex.android.app.ui.components.movies.moviedetails.showtimes.ShowTimesAdapter.Holder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.movie_showtime, "field 'movieShowTime'");
        target.movieShowTime = finder.castView(view, R.id.movie_showtime, "field 'movieShowTime'");
    }

    @Override public void reset(T target) {
        target.movieShowTime = null;
    }
}
