/*
 * Adapts a list of BasketDisplayableItem to BasketViewHolder rows. Views are inflated from the
 * holder's layout id and filled by a single BasketViewHolderBinder. That binder's removal callback
 * deletes the item from the adapter and, for scanned items, from UlabApiFactory storage as well.
 */
package com.bellabex.android.app.ui.components.basket;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellabex.android.app.data.api.ulab.UlabApiFactory;
import com.bellabex.android.app.ui.core.common.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.bellabex.android.app.ui.core.common.recyclerview.viewbinder.ItemCallbacks;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcherImpl;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcher;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcherImpl;
import com.bellabex.android.ui.model.BasketDisplayableItem;

class BasketRecyclerViewAdapter extends BaseRecyclerViewAdapter<BasketDisplayableItem, BasketViewHolder> {

    private final BasketViewHolderBinder mBinder;

    /**
     * Builds the default image fetcher and intent dispatcher from the activity; the other
     * constructor takes them directly.
     */
    public BasketRecyclerViewAdapter(Activity activity) {
        this(activity, new CiniKitImageFetcherImpl(activity), new IntentDispatcherImpl(activity));
    }

    public BasketRecyclerViewAdapter(
            final Activity activity,
            CiniKitImageFetcher imageFetcher,
            IntentDispatcher intentDispatcher) {
        super(imageFetcher, intentDispatcher);

        // Goodies are only removed from the displayed list. Scanned items are also removed from
        // storage, which reloadList reads, so a reload does not show them again.
        mBinder = new BasketViewHolderBinder(activity, getImageFetcher(), getIntentDispatcher(), new ItemCallbacks<BasketDisplayableItem>() {
            @Override
            public void onRemovalRequested(BasketDisplayableItem item) {
                AppLog.d("Asked to remove: " + item);
                removeItem(item);
                if (item.isObtainedByScanning()) {
                    UlabApiFactory.removeItem(activity, item);
                }
            }});
    }

    @Override
    protected boolean isItemValid(BasketDisplayableItem item) {
        return true;
    }

    @Override
    public void onBindViewHolder(BasketViewHolder holder, int i) {
        mBinder.bind(holder, getItem(i));
    }

    @Override
    public BasketViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                BasketViewHolder.getLayoutId(), viewGroup, false);
        return new BasketViewHolder(view);
    }
}
