/*
 * Binds a cinema row holder's name and distance TextViews by resource id, casting each found view
 * to TextView. reset sets both fields back to null.
 */
package com.bellabex.android.app.ui.components.movies.moviedetails.showtimes;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellabex.android.app.R;

public class CinemaAdapter$Holder$$ViewInjector<T extends CinemaAdapter.Holder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cinema_name, "field 'cinemaName'");
    target.cinemaName = (TextView) finder.castView(view, R.id.cinema_name, "field 'cinemaName'");
    view = finder.findRequiredView(source, R.id.cinema_distance, "field 'cinemaDistance'");
    target.cinemaDistance = (TextView) finder.castView(view, R.id.cinema_distance, "field 'cinemaDistance'");
  }

  @Override public void reset(T target) {
    target.cinemaName = null;
    target.cinemaDistance = null;
  }
}
