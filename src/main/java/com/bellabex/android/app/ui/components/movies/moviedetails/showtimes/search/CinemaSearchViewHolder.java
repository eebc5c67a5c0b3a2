/*
 * Holds one cinema row's title and distance TextViews, found once when the row is created so later
 * binds do not search the view tree again. getLayoutId tells the adapter which layout to inflate,
 * and that layout must contain the title and distance ids.
 */
package com.bellabex.android.app.ui.components.movies.moviedetails.showtimes.search;

import android.view.View;
import android.widget.TextView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.recyclerview.viewholder.BaseRecyclerViewHolder;

class CinemaSearchViewHolder extends BaseRecyclerViewHolder {

	private static final int ITEM_LAYOUT = R.layout.list_item_movie_cinema;

	private final TextView mTitle;
	private final TextView mDistance;

	public CinemaSearchViewHolder(View itemView) {
		super(itemView);
		// If the layout lacks either id, findViewById returns null and the binder's setText on
		// that view fails.
		mTitle = (TextView) itemView.findViewById(R.id.title);
        mDistance = (TextView)itemView.findViewById(R.id.distance);
	}

    public TextView getDistance() {
        return mDistance;
    }

    public TextView getTitle() {
		return mTitle;
	}

	public static int getLayoutId(){
		return ITEM_LAYOUT;
	}
}
