/*
 * Adapts campaign items to CampaignViewHolder rows. Each row is inflated from the holder's single
 * layout and filled by one shared CampaignViewHolderBinder. The binder's removal callback calls
 * this adapter's removeItem, so choosing delete in a row's menu removes the item from the adapter.
 */
package com.bellabex.android.app.ui.components.campaigns;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellabex.android.app.ui.core.common.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.bellabex.android.app.ui.core.common.recyclerview.viewbinder.ItemCallbacks;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcherImpl;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcher;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcherImpl;
import com.bellabex.android.ui.model.CampaignItem;

class CampaignRecyclerViewAdapter extends BaseRecyclerViewAdapter<CampaignItem, CampaignViewHolder> {
    private final CampaignViewHolderBinder mBinder;

    /**
     * Convenience constructor that builds the default image fetcher and intent dispatcher from the
     * activity.
     */
    public CampaignRecyclerViewAdapter(Activity activity) {
        this(activity,
                new CiniKitImageFetcherImpl(activity),
                new IntentDispatcherImpl(activity));
    }

    public CampaignRecyclerViewAdapter(Activity activity,
                                       CiniKitImageFetcher imageFetcher,
                                       IntentDispatcher intentDispatcher) {
        super(imageFetcher, intentDispatcher);
        // The binder is created once and reused for every row. Its callback captures this adapter.
        mBinder = new CampaignViewHolderBinder(activity,
                getImageFetcher(),
                getIntentDispatcher(),
                new ItemCallbacks<CampaignItem>() {
                    @Override
                    public void onRemovalRequested(CampaignItem item) {
                        removeItem(item);
                    }
                });
    }

    @Override
    protected boolean isItemValid(CampaignItem campaignItem) {
        // Every campaign item is accepted as valid.
        return true;
    }

    @Override
    public void onBindViewHolder(CampaignViewHolder basketViewHolder, int i) {
        mBinder.bind(basketViewHolder, getItem(i));
    }

    @Override
    public CampaignViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type argument is ignored because all rows share one layout. Passing false for
        // attachToRoot leaves it to the RecyclerView to add the view.
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(
                CampaignViewHolder.getLayoutId(),
                viewGroup,
                false);
        return new CampaignViewHolder(view);
    }
}
