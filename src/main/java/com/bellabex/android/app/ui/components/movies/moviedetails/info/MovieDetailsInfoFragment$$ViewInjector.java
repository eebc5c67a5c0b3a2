/*
 * Binds the nine views of MovieDetailsInfoFragment by resource id. inject looks up each view in
 * source through the finder, casts it to the field's type and stores it on the target. Only poster
 * is cast to ImageView; the other eight are TextViews. The field-name string passed with each
 * lookup is the description the finder uses when reporting that view. reset sets the same nine
 * fields back to null, so inject must run again before the fragment uses them.
 */
package com.bellabex.android.app.ui.components.movies.moviedetails.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellabex.android.app.R;

public class MovieDetailsInfoFragment$$ViewInjector<T extends MovieDetailsInfoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.age_rating, "field 'ageRating'");
    target.ageRating = (TextView) finder.castView(view, R.id.age_rating, "field 'ageRating'");
    view = finder.findRequiredView(source, R.id.cast_listing, "field 'castListing'");
    target.castListing = (TextView) finder.castView(view, R.id.cast_listing, "field 'castListing'");
    view = finder.findRequiredView(source, R.id.director_listing, "field 'directorListing'");
    target.directorListing = (TextView) finder.castView(view, R.id.director_listing, "field 'directorListing'");
    view = finder.findRequiredView(source, R.id.duration, "field 'duration'");
    target.duration = (TextView) finder.castView(view, R.id.duration, "field 'duration'");
    view = finder.findRequiredView(source, R.id.genre, "field 'genre'");
    target.genre = (TextView) finder.castView(view, R.id.genre, "field 'genre'");
    view = finder.findRequiredView(source, R.id.poster, "field 'poster'");
    target.poster = (ImageView) finder.castView(view, R.id.poster, "field 'poster'");
    view = finder.findRequiredView(source, R.id.released_date, "field 'releasedDate'");
    target.releasedDate = (TextView) finder.castView(view, R.id.released_date, "field 'releasedDate'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = (TextView) finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.read_more, "field 'readMore'");
    target.readMore = (TextView) finder.castView(view, R.id.read_more, "field 'readMore'");
  }

  /**
   * Drops the target's references to every bound view, leaving each field null until the next
   * inject.
   */
  @Override public void reset(T target) {
    target.ageRating = null;
    target.castListing = null;
    target.directorListing = null;
    target.duration = null;
    target.genre = null;
    target.poster = null;
    target.releasedDate = null;
    target.description = null;
    target.readMore = null;
  }
}
