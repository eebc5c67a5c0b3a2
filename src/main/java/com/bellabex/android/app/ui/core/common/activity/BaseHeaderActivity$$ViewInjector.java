/*
 * Binds BaseHeaderActivity's four header views by id on inject and nulls them on reset; each
 * lookup is optional, so a layout without one of the views leaves that field null instead of
 * failing.
 */
package com.bellabex.android.app.ui.core.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellabex.android.app.R;

public class BaseHeaderActivity$$ViewInjector<T extends BaseHeaderActivity>  implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.toolbar_header, null);
    target.headerView = (android.view.View) view;
    view = finder.findOptionalView(source, R.id.toolbar_header_image, null);
    // castView converts the found view to the field's type, ImageView or TextView, while the
    // header itself stays a plain View.
    target.imageView = finder.castView(view, R.id.toolbar_header_image, "field 'imageView'");
    view = finder.findOptionalView(source, R.id.toolbar_header_title, null);
    target.titleView = finder.castView(view, R.id.toolbar_header_title, "field 'titleView'");
    view = finder.findOptionalView(source, R.id.toolbar_header_description, null);
    target.descriptionView = finder.castView(view, R.id.toolbar_header_description, "field 'descriptionView'");
  }

  /**
   * Drops the view references so the target no longer holds the detached views.
   */
  @Override public void reset(T target) {
    target.headerView = null;
    target.imageView = null;
    target.titleView = null;
    target.descriptionView = null;
  }
}
