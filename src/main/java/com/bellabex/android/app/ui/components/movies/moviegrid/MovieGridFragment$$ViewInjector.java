/*
 * Binds the view with id recycler_view into the fragment's mRecyclerView field when
 * ButterKnife.inject runs, and sets the field back to null on reset; findRequiredView fails if the
 * layout lacks that id, and castView checks the view is a RecyclerView.
 */
package com.bellabex.android.app.ui.components.movies.moviegrid;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bellabex.android.app.R;

public class MovieGridFragment$$ViewInjector<T extends com.bellabex.android.app.ui.components.movies.moviegrid.MovieGridFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
  }
}
