/*
 * Binds the recycler_view view to MovieFeedFragment's mRecyclerView field, and reset sets that
 * field back to null.
 */
package com.bellabex.android.app.ui.components.movies.moviefeed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bellabex.android.app.R;

public class MovieFeedFragment$$ViewInjector<T extends MovieFeedFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.<RecyclerView>castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override
  public void reset(T target) {
    target.mRecyclerView = null;
  }
}
