package com.bellabex.android.app.ui.core.common.recyclerview.adapter;

import android.view.View;

import com.bellabex.android.app.ui.core.common.recyclerview.viewholder.BaseRecyclerViewHolder;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcher;

import java.util.List;

/**
 * Adapter with exactly one selected item while it holds any. Setting new items selects the first
 * one without notifying; a tap on a row selects it and notifies the listener, also when the row
 * was already selected, so a tap always acts.
 */
public abstract class BaseSelectableRecyclerViewAdapter<D, VH extends BaseSelectableRecyclerViewAdapter.SelectableViewHolder>
        extends BaseRecyclerViewAdapter<D, VH> {

    /**
     * Told about the item a tap selected.
     */
    public interface SelectChangeListener<D> {
        void onSelectedChanged(D selectedItem);
    }

    /**
     * Holder whose row selects its item when tapped. Subclass holders must be inner classes of the
     * adapter that creates them.
     */
    public class SelectableViewHolder extends BaseRecyclerViewHolder {
        public SelectableViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = getLayoutPosition();
                    if (position >= 0 && position < getItemCount()) {
                        select(position);
                    }
                }
            });
        }
    }

    private int mSelectedPosition;
    private SelectChangeListener<D> mSelectChangeListener;

    protected BaseSelectableRecyclerViewAdapter(CiniKitImageFetcher imageFetcher, IntentDispatcher intentDispatcher) {
        super(imageFetcher, intentDispatcher);
    }

    public void setSelectChangeListener(SelectChangeListener<D> listener) {
        mSelectChangeListener = listener;
    }

    /**
     * The selected item, or null when the adapter is empty.
     */
    public D getSelectedItem() {
        return dataSetEmpty() ? null : getItem(mSelectedPosition);
    }

    protected boolean isSelected(int position) {
        return position == mSelectedPosition;
    }

    /**
     * New items start with the first one selected; the listener is not told.
     */
    @Override
    public void setItems(List<D> items) {
        mSelectedPosition = 0;
        super.setItems(items);
    }

    @Override
    public void removeItem(D item) {
        final int position = getItemPosition(item);
        super.removeItem(item);
        // Keeps the same item selected, or the one before a removed selection.
        if (position >= 0 && position <= mSelectedPosition && mSelectedPosition > 0) {
            mSelectedPosition--;
            notifyItemChanged(mSelectedPosition);
        }
    }

    private void select(int position) {
        final int previous = mSelectedPosition;
        mSelectedPosition = position;
        // Both rows are rebound so their selected state is redrawn.
        if (previous != position && previous < getItemCount()) {
            notifyItemChanged(previous);
        }
        notifyItemChanged(position);
        if (mSelectChangeListener != null) {
            mSelectChangeListener.onSelectedChanged(getItem(position));
        }
    }
}
