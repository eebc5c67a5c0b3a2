/*
 * Binds the fragment's recycler view for ButterKnife. inject looks up R.id.recycler_view in the
 * source view, fails if it is absent, and assigns it to mRecyclerView; reset clears that field
 * again.
 */
package com.bellabex.android.app.ui.components.movies.genrelist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bellabex.android.app.R;

public class GenreListFragment$$ViewInjector<T extends GenreListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
  }
}
