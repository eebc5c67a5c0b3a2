/*
 * Binds BasketListFragment's mRecyclerView to the required R.id.recycler_view view in the given
 * source, reporting the field name if the view is missing. reset clears the field to null.
 */
package com.bellabex.android.app.ui.components.basket;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bellabex.android.app.R;

public class BasketListFragment$$ViewInjector<T extends BasketListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
  }
}
