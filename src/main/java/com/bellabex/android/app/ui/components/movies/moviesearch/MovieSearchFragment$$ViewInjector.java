/*
 * Binds MovieSearchFragment's list view. inject finds the required view with id recycler_view in
 * the given source, casts it to RecyclerView and stores it in the target's mRecyclerView. reset
 * sets that field back to null.
 */
package com.bellabex.android.app.ui.components.movies.moviesearch;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bellabex.android.app.R;

public class MovieSearchFragment$$ViewInjector<T extends com.bellabex.android.app.ui.components.movies.moviesearch.MovieSearchFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
  }
}
