/*
 * Holds the views of one grid cell, looking up the poster and the favourite star once when the
 * holder is created so binding does not search the view tree again; getLayoutId names the layout
 * the adapter inflates, which must contain both ids.
 */
package com.bellabex.android.app.ui.components.movies.moviegrid;

import android.view.View;
import android.widget.ImageView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.recyclerview.viewholder.BaseRecyclerViewHolder;

class MovieGridViewHolder extends BaseRecyclerViewHolder {

    private static final int ITEM_LAYOUT = R.layout.list_item_movie_feed_view_all_movie_poster;

    private final ImageView mImage, favoritedStar;

    public MovieGridViewHolder(View itemView) {
        super(itemView);
        mImage = (ImageView) itemView.findViewById(R.id.poster);
        favoritedStar = (ImageView) itemView.findViewById(R.id.movie_favorite);
    }

    public ImageView getImage() {
        return mImage;
    }

    public ImageView getFavoritedStar() {
        return favoritedStar;
    }

    public static int getLayoutId() {
        return ITEM_LAYOUT;
    }


}
