/*
 * Base view holder that keeps its item view as the root and builds a DebugInfoContainer from it
 * once, at construction. The root is the click target for setOnClickListener, and the debug
 * container is what binders write annotation text into through getDebugInfoWrapper.
 */
package com.bellabex.android.app.ui.core.common.recyclerview.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseRecyclerViewHolder extends RecyclerView.ViewHolder implements DebugInfoAwareHolder {
    private final View mRoot;
    private final DebugInfoContainer mDebugContainer;

    protected BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        mRoot = itemView;
        mDebugContainer = new DebugInfoContainer(itemView);
    }

    @Override
    public DebugInfoContainer getDebugInfoWrapper() {
        return mDebugContainer;
    }

    public View getRoot() {
        return mRoot;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        getRoot().setOnClickListener(onClickListener);
    }
}
