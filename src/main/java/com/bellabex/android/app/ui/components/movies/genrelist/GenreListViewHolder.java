/*
 * Holds one genre row. Every accessor and the click listener are forwarded to a GenreViewWrapper
 * built over the row view, so the binder never reaches the row's subviews directly.
 */
package com.bellabex.android.app.ui.components.movies.genrelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.components.movies.moviefeed.GenreViewWrapper;
import com.bellabex.android.app.ui.core.common.recyclerview.viewholder.BaseRecyclerViewHolder;

class GenreListViewHolder extends BaseRecyclerViewHolder {

    final GenreViewWrapper mWrapper;

    /**
     * Returned by getLayoutId, which the adapter uses to inflate each row that this holder then
     * wraps.
     */
    private static final int ITEM_LAYOUT = R.layout.includable_genre_slice;

    public GenreListViewHolder(View itemView) {
        super(itemView);
        mWrapper = new GenreViewWrapper(itemView);
    }

    public ImageView getImage() {
        return mWrapper.getImageView();
    }

    public View getSelectedIndicator() {
        return mWrapper.getSelectedIndicator();
    }

    public TextView getTitle() {
        return mWrapper.getTitleView();
    }

    public void setGenreCount(int genreCount) {
        mWrapper.setGenreCount(genreCount);
    }

    /**
     * Sets the listener on the wrapper rather than directly on the item view.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        mWrapper.setOnClickListener(onClickListener);
    }

    public static int getLayoutId() {
        return ITEM_LAYOUT;
    }
}
