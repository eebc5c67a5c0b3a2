/*
 * RecyclerView adapter for search results. It inflates MovieSearchViewHolder rows from their
 * layout and binds each position's item through a MovieSearchHolderBinder that is given the
 * adapter's image fetcher and intent dispatcher. The one-argument constructor builds a default
 * fetcher and dispatcher from the activity, while the three-argument one takes them as parameters.
 */
package com.bellabex.android.app.ui.components.movies.moviesearch;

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

class MovieSearchRecyclerViewAdapter extends BaseRecyclerViewAdapter<MovieFeedMovie, MovieSearchViewHolder> {
    /**
     * Created once per adapter and shared by every row binding.
     */
    private final MovieSearchHolderBinder mBinder;

    public MovieSearchRecyclerViewAdapter(Activity activity) {
        this(activity, new CiniKitImageFetcherImpl(activity), new IntentDispatcherImpl(activity));
    }

    public MovieSearchRecyclerViewAdapter(Activity activity, CiniKitImageFetcher imageFetcher, IntentDispatcher intentDispatcher) {
        super(imageFetcher, intentDispatcher);
        // The binder gets the fetcher and dispatcher through the base class getters, after super
        // has received them.
        mBinder = new MovieSearchHolderBinder(activity, getImageFetcher(), getIntentDispatcher());
    }

    /**
     * Accepts every item, so this check filters out no movie.
     */
    @Override
    protected boolean isItemValid(MovieFeedMovie item) {
        return true;
    }

    @Override
    public void onBindViewHolder(MovieSearchViewHolder holder, int position) {
        mBinder.bind(holder, getItem(position));
    }

    @Override
    public MovieSearchViewHolder onCreateViewHolder(ViewGroup viewGroup, int idx) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(MovieSearchViewHolder.getLayoutId(), viewGroup, false);
        return new MovieSearchViewHolder(v);
    }
}
