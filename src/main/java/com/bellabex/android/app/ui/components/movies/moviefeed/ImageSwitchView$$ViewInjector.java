/*
 * Binds the image1 and image2 views to ImageSwitchView's two image fields, and reset sets both
 * fields back to null. findRequiredView rejects a layout missing either id.
 */
package com.bellabex.android.app.ui.components.movies.moviefeed;

import android.view.View;

import butterknife.ButterKnife;

import com.bellabex.android.app.R;
import com.bellabex.android.ui.imagefetcher.ParallaxImageView;

public class ImageSwitchView$$ViewInjector<T extends ImageSwitchView> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field description is what ButterKnife reports in its error when the view is
    // absent.
    view = finder.findRequiredView(source, R.id.image1, "field 'imageView1'");
    target.imageView1 = finder.castView(view, R.id.image1, "field 'imageView1'");
    view = finder.findRequiredView(source, R.id.image2, "field 'imageView2'");
    target.imageView2 = finder.castView(view, R.id.image2, "field 'imageView2'");
  }

  @Override
  public void reset(T target) {
    target.imageView1 = null;
    target.imageView2 = null;
  }
}
