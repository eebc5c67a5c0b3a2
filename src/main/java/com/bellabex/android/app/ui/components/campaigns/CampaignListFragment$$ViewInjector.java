/*
 * Binds the fragment's list view: inject looks up the required recycler_view in the source and
 * casts it into mRecyclerView, and reset sets that field back to null.
 */
package com.bellabex.android.app.ui.components.campaigns;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bellabex.android.app.R;

public class CampaignListFragment$$ViewInjector<T extends CampaignListFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    }

    @Override public void reset(T target) {
        target.mRecyclerView = null;
    }
}
