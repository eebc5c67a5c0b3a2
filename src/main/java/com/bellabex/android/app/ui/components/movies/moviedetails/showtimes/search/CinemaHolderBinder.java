/*
 * Binds one Cinema to a CinemaSearchViewHolder row. The name goes into the title view, and the
 * distance goes into the distance view after a DistanceFormatter built from the context formats
 * it. A tap on the row hands that cinema to the click listener given at construction. setData does
 * all the per-row work, and reset does nothing because setData overwrites both texts and the
 * listener every time.
 */
package com.bellabex.android.app.ui.components.movies.moviedetails.showtimes.search;

import android.content.Context;
import android.view.View;

import com.bellabex.android.app.ui.core.common.recyclerview.viewbinder.BaseViewBinder;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.app.ui.utils.DistanceFormatter;
import com.bellabex.android.common.model.showtimes.Cinema;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcher;

class CinemaHolderBinder extends BaseViewBinder<CinemaSearchViewHolder, Cinema> {

    /**
     * May be null, in which case taps on rows are ignored.
     */
    private final CinemaSearchRecyclerViewAdapter.OnCinemaClickedListener cinemaClickListener;
    private final DistanceFormatter distanceFormatter;

	public CinemaHolderBinder(
			Context context, CiniKitImageFetcher imageFetcher,
            IntentDispatcher intentDispatcher,
			CinemaSearchRecyclerViewAdapter.OnCinemaClickedListener cinemaClickListener) {
		super(context, imageFetcher, intentDispatcher);
		this.cinemaClickListener = cinemaClickListener;
        // Built once per binder and reused for every row it binds.
        distanceFormatter = new DistanceFormatter(context);
	}

	@Override
	protected CharSequence getDebugText(Cinema item) {
		return "Cinema: " + item.getName();
	}

	@Override
	protected void reset(CinemaSearchViewHolder holder) { /* No-op. */ }

	@Override
	public void setData(CinemaSearchViewHolder holder, final Cinema item) {
		holder.getTitle().setText(item.getName());
        holder.getDistance().setText(distanceFormatter.format(item.getDistance()));
		// A new listener capturing the current item is set on each bind, so a recycled holder
		// reports the cinema it now shows, not the one it showed before.
		holder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cinemaClickListener != null){
					cinemaClickListener.onCinemaClickedListener(item);
				}
			}
		});
	}
}
