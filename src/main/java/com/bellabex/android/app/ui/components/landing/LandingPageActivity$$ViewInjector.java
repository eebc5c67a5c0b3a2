/*
 * Binds the landing screen's app bar and custom-duration pager from the inflated layout onto the
 * activity's fields after the parent injector has run, and clears both fields again on reset.
 */
package com.bellabex.android.app.ui.components.landing;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPagerCustomDuration;
import android.view.View;

import butterknife.ButterKnife;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.activity.BaseHeaderActivity$$ViewInjector;

public class LandingPageActivity$$ViewInjector<T extends LandingPageActivity> extends BaseHeaderActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent bindings run first so the header views are set too; findRequiredView fails when
    // either id is absent from the layout.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.appbarLayout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appbarLayout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.view_pager, "field 'pager'");
  }

  @Override public void reset(T target) {
    // The parent fields are cleared before these two, so both levels are reset together.
    super.reset(target);

    target.appBarLayout = null;
    target.pager = null;
  }
}
