/*
 * Binds the recognized-trailer dialog's placeholder, poster and title views onto the fragment, and
 * routes taps on its dismiss, no and yes buttons to the fragment's single onClick handler.
 */
package com.bellabex.android.app.ui.components.landing;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bellabex.android.app.R;

public class TrailerRecognizedFragment$$ViewInjector<T extends TrailerRecognizedFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.missing_artwork_placeholder, "field 'missingArtworkPlaceholder'");
    target.missingArtworkPlaceholder = finder.castView(view, R.id.missing_artwork_placeholder, "field 'missingArtworkPlaceholder'");
    view = finder.findRequiredView(source, R.id.poster, "field 'poster'");
    target.poster = finder.castView(view, R.id.poster, "field 'poster'");
    view = finder.findRequiredView(source, R.id.movie_title, "field 'movieTitle'");
    target.movieTitle = finder.castView(view, R.id.movie_title, "field 'movieTitle'");
    // All three buttons call the same onClick, which tells them apart by view id. Each button gets
    // its own debouncing listener, which ignores further taps until the current one has been
    // processed.
    view = finder.findRequiredView(source, R.id.dismiss, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.make_favorite_no, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.make_favorite_yes, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Reset clears only the three view fields; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {

    target.missingArtworkPlaceholder = null;
    target.poster = null;
    target.movieTitle = null;
  }
}
