/*
 * Binds a date row holder's air-date and day-name TextViews by resource id, casting each found
 * view to TextView. reset sets both fields back to null.
 */
package com.bellabex.android.app.ui.components.movies.moviedetails.showtimes;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellabex.android.app.R;

public class DatesAdapter$Holder$$ViewInjector<T extends DatesAdapter.Holder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.movie_air_date, "field 'movieAirDate'");
    target.movieAirDate = (TextView) finder.castView(view, R.id.movie_air_date, "field 'movieAirDate'");
    view = finder.findRequiredView(source, R.id.movie_day_name, "field 'movieDayName'");
    target.movieDayName = (TextView) finder.castView(view, R.id.movie_day_name, "field 'movieDayName'");
  }

  @Override public void reset(T target) {
    target.movieAirDate = null;
    target.movieDayName = null;
  }
}
