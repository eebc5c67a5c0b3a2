/*
 * Adapts genres to recycler rows. It inflates GenreListViewHolder's layout for each new row and
 * hands every bind to a GenreListHolderBinder that shares the adapter's image fetcher and intent
 * dispatcher.
 */
package com.bellabex.android.app.ui.components.movies.genrelist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellabex.android.app.ui.core.common.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcherImpl;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcher;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcherImpl;
import com.bellabex.android.ui.model.MovieFeedGenre;

class GenreListRecyclerViewAdapter extends BaseRecyclerViewAdapter<MovieFeedGenre, GenreListViewHolder> {

    private final GenreListHolderBinder mBinder;

    /**
     * Builds the default image fetcher and intent dispatcher from the activity.
     */
    public GenreListRecyclerViewAdapter(Activity activity) {
        this(activity, new CiniKitImageFetcherImpl(activity), new IntentDispatcherImpl(activity));
    }

    public GenreListRecyclerViewAdapter(Activity activity, CiniKitImageFetcher cinikitImageFetcher, IntentDispatcher intentDispatcher) {
        super(cinikitImageFetcher, intentDispatcher);
        // The binder takes the fetcher and dispatcher from the base class's getters, not from the
        // parameters, so the binder and the base use the same objects.
        mBinder = new GenreListHolderBinder(activity, getImageFetcher(), getIntentDispatcher());
    }

    @Override
    protected boolean isItemValid(MovieFeedGenre item) {
        // Every genre is accepted as valid.
        return true;
    }

    @Override
    public void onBindViewHolder(GenreListViewHolder holder, int pos) {
        mBinder.bind(holder, getItem(pos));
    }

    @Override
    public GenreListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(GenreListViewHolder.getLayoutId(), parent, false);
        return new GenreListViewHolder(v);
    }
}
