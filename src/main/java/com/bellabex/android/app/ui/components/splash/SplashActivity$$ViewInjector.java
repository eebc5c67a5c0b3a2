/*
 * Binds the splash activity's error layout and its view flipper, casting the latter to
 * ViewFlipper. reset nulls both fields. Either lookup fails if its id is missing from the layout.
 */
package com.bellabex.android.app.ui.components.splash;

import android.view.View;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.bellabex.android.app.R;

public class SplashActivity$$ViewInjector<T extends SplashActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = view;
    view = finder.findRequiredView(source, R.id.view_flipper, "field 'mViewFlipper'");
    // castView reports a wrong view type, naming the field in its message.
    target.mViewFlipper = (ViewFlipper) finder.castView(view, R.id.view_flipper, "field 'mViewFlipper'");
  }

  @Override public void reset(T target) {
    target.mErrorLayout = null;
    target.mViewFlipper = null;
  }
}
