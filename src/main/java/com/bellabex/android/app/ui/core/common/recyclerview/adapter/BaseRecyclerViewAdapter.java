package com.bellabex.android.app.ui.core.common.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;

import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of domain items. Items that fail isItemValid never enter the list, so
 * binding code can rely on every item being displayable. The image fetcher and intent dispatcher
 * are kept for the binders that subclasses create.
 */
public abstract class BaseRecyclerViewAdapter<D, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<D> mItems = new ArrayList<>();
    private final CiniKitImageFetcher mImageFetcher;
    private final IntentDispatcher mIntentDispatcher;

    protected BaseRecyclerViewAdapter(CiniKitImageFetcher imageFetcher, IntentDispatcher intentDispatcher) {
        mImageFetcher = imageFetcher;
        mIntentDispatcher = intentDispatcher;
    }

    /**
     * Decides whether an item may be shown. Invalid items are dropped when added.
     */
    protected abstract boolean isItemValid(D item);

    protected CiniKitImageFetcher getImageFetcher() {
        return mImageFetcher;
    }

    protected IntentDispatcher getIntentDispatcher() {
        return mIntentDispatcher;
    }

    public D getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * True when the adapter holds no items.
     */
    public boolean dataSetEmpty() {
        return mItems.isEmpty();
    }

    /**
     * The position of the first item equal to the given one, or -1 when it is not in the list.
     */
    public int getItemPosition(D item) {
        return mItems.indexOf(item);
    }

    /**
     * Replaces all items with the valid ones of the given list; null clears the list.
     */
    public void setItems(List<D> items) {
        mItems.clear();
        addValidItems(items);
        notifyDataSetChanged();
    }

    /**
     * Appends the valid items of the given list after the current ones.
     */
    public void addItems(List<D> items) {
        final int start = mItems.size();
        final int added = addValidItems(items);
        if (added > 0) {
            notifyItemRangeInserted(start, added);
        }
    }

    /**
     * Removes the first item equal to the given one; an item not in the list is ignored.
     */
    public void removeItem(D item) {
        final int position = mItems.indexOf(item);
        if (position >= 0) {
            mItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    private int addValidItems(List<D> items) {
        int added = 0;
        if (items != null) {
            for (D item : items) {
                if (isItemValid(item)) {
                    mItems.add(item);
                    added++;
                }
            }
        }
        return added;
    }
}
