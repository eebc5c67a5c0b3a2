/*
 * Fills CinemaSearchFragment's mRecyclerView with the view whose id is recycler_view inside
 * source, and reset clears that field again. ButterKnife.inject in the fragment reaches this class
 * through ButterKnife's Injector contract.
 */
package com.bellabex.android.app.ui.components.movies.moviedetails.showtimes.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bellabex.android.app.R;

public class CinemaSearchFragment$$ViewInjector<T extends com.bellabex.android.app.ui.components.movies.moviedetails.showtimes.search.CinemaSearchFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the finder's error message if the view is
        // missing or has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    }

    @Override public void reset(T target) {
        target.mRecyclerView = null;
    }
}
