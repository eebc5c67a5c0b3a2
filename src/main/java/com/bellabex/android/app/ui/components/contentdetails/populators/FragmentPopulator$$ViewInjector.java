/*
 * Binds the five views that `FragmentPopulator` marks with `@InjectView`. For each id, `inject`
 * finds the view in `source` through ButterKnife's finder, requires that it exists, casts it to
 * the field's type and assigns it. `reset` nulls the same five fields.
 */
package com.bellabex.android.app.ui.components.contentdetails.populators;

import android.view.View;

import butterknife.ButterKnife;

import com.bellabex.android.app.R;

public class FragmentPopulator$$ViewInjector<T extends FragmentPopulator> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails when the id is absent from the inflated layout; the field name in
    // the message identifies which binding failed.
    view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.do_more, "field 'mDoMoreButton'");
    target.mDoMoreButton = finder.castView(view, R.id.do_more, "field 'mDoMoreButton'");
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.terms_and_conditions, "field 'mTerms'");
    target.mTerms = finder.castView(view, R.id.terms_and_conditions, "field 'mTerms'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
  }

  /**
   * Nulls every bound field so the target keeps no references to a discarded view hierarchy.
   */
  @Override public void reset(T target) {
    target.mDescription = null;
    target.mDoMoreButton = null;
    target.mImage = null;
    target.mTerms = null;
    target.mTitle = null;
  }
}
