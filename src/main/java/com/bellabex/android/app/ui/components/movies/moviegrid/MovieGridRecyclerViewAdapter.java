/*
 * Adapts a list of movies to grid cells. onCreateViewHolder inflates the poster layout into a
 * MovieGridViewHolder, and onBindViewHolder passes each holder and its item to one shared
 * MovieGridHolderBinder. The short constructor builds the image fetcher and intent dispatcher from
 * the activity, while the long one takes them as arguments. The binder receives the instances that
 * the base adapter returns.
 */
package com.bellabex.android.app.ui.components.movies.moviegrid;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellabex.android.app.ui.core.common.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcherImpl;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcher;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcherImpl;
import com.bellabex.android.ui.model.MovieFeedMovie;

class MovieGridRecyclerViewAdapter extends BaseRecyclerViewAdapter<MovieFeedMovie, MovieGridViewHolder> {

    private final MovieGridHolderBinder mBinder;

    public MovieGridRecyclerViewAdapter(Activity activity) {
        this(activity, new CiniKitImageFetcherImpl(activity), new IntentDispatcherImpl(activity));
    }

    public MovieGridRecyclerViewAdapter(Activity activity, CiniKitImageFetcher imageFetcher, IntentDispatcher intentDispatcher) {
        super(imageFetcher, intentDispatcher);
        mBinder = new MovieGridHolderBinder(activity, getImageFetcher(), getIntentDispatcher());
    }

    /**
     * Accepts every movie, including one with no poster or title.
     */
    @Override
    protected boolean isItemValid(MovieFeedMovie item) {
        return true;
    }

    @Override
    public void onBindViewHolder(MovieGridViewHolder holder, int position) {
        mBinder.bind(holder, getItem(position));
    }

    @Override
    public MovieGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(MovieGridViewHolder.getLayoutId(), parent, false);
        return new MovieGridViewHolder(itemView);
    }
}
