/*
 * Binds rows of two text lines into a recycler list. onCreateViewHolder inflates the layout that
 * DummyViewHolder names and wraps it in a holder. onBindViewHolder then fetches the item at the
 * position and copies its first and second lines into the holder's label and description views.
 */
package com.bellabex.android.app.ui.core.common.recyclerview.dummy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellabex.android.app.ui.core.common.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcher;

public class DummyAdapter extends BaseRecyclerViewAdapter<DummyData, DummyViewHolder> {
    public DummyAdapter(CiniKitImageFetcher cinikitImageFetcher, IntentDispatcher intentDispatcher) {
        super(cinikitImageFetcher, intentDispatcher);
    }

    @Override
    protected boolean isItemValid(DummyData item) {
        // Returns true for any item, including null, so no DummyData is rejected by this check.
        return true;
    }

    @Override
    public void onBindViewHolder(DummyViewHolder holder, int position) {
        DummyData data = getItem(position);

        holder.getLabel().setText(data.getLine1());
        holder.getDesc().setText(data.getLine2());
    }

    @Override
    public DummyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still lets the inflater apply its layout params.
        View row = LayoutInflater.from(parent.getContext()).inflate(DummyViewHolder.getLayoutId(), parent, false);
        return new DummyViewHolder(row);
    }
}
