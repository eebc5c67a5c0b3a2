/*
 * Turns a list of Cinema items into RecyclerView rows. onCreateViewHolder inflates the layout that
 * CinemaSearchViewHolder names. onBindViewHolder passes each row to one shared CinemaHolderBinder,
 * built with the adapter's image fetcher, intent dispatcher and click listener. isItemValid tells
 * the base adapter which cinemas count as usable. OnCinemaClickedListener is how the fragment
 * learns of a tap.
 */
package com.bellabex.android.app.ui.components.movies.moviedetails.showtimes.search;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellabex.android.app.ui.core.common.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcherImpl;
import com.bellabex.android.common.model.showtimes.Cinema;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcher;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcherImpl;

class CinemaSearchRecyclerViewAdapter extends BaseRecyclerViewAdapter<Cinema, CinemaSearchViewHolder> {

    private final CinemaHolderBinder mBinder;

    /**
     * Builds default image fetcher and intent dispatcher implementations from the activity, for
     * callers that do not supply their own.
     */
    public CinemaSearchRecyclerViewAdapter(Activity activity, OnCinemaClickedListener cinemaClickListener) {
        this(activity,
                new CiniKitImageFetcherImpl(activity),
                new IntentDispatcherImpl(activity),
                cinemaClickListener);
    }

    public CinemaSearchRecyclerViewAdapter(Activity activity,
            CiniKitImageFetcher imageFetcher,
            IntentDispatcher intentDispatcher,
            OnCinemaClickedListener cinemaClickListener) {
        super(imageFetcher, intentDispatcher);
        // Reads the fetcher and dispatcher back from the base class, so the binder uses the same
        // instances the adapter holds.
        mBinder = new CinemaHolderBinder(activity, getImageFetcher(), getIntentDispatcher(),
                cinemaClickListener);
    }

    @Override
    protected boolean isItemValid(Cinema item) {
        // Only non-null cinemas with latitude, longitude, distance and a non-empty name pass. The
        // binder formats the distance and shows the name for every row it binds.
        return item != null &&
                item.getLat() != null &&
                item.getLon() != null &&
                item.getDistance() != null &&
                !TextUtils.isEmpty(item.getName());
    }

    @Override
    public void onBindViewHolder(CinemaSearchViewHolder holder, int position) {
        mBinder.bind(holder, getItem(position));
    }

    @Override
    public CinemaSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).
                inflate(CinemaSearchViewHolder.getLayoutId() , parent, false);
        return new CinemaSearchViewHolder(view);
    }

    public interface OnCinemaClickedListener{
        public void onCinemaClickedListener(Cinema cinema);
    }
}
