/*
 * Holds the views of one search result row, looked up by id once in the constructor and handed to
 * the binder through getters. getLayoutId names the layout the adapter inflates, which must
 * contain these ids.
 */
package com.bellabex.android.app.ui.components.movies.moviesearch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.recyclerview.viewholder.BaseRecyclerViewHolder;

class MovieSearchViewHolder extends BaseRecyclerViewHolder {
    /**
     * Layout inflated by the adapter; it must provide the ids status, image, title, age_rating and
     * short_synopsis.
     */
    private static final int ITEM_LAYOUT = R.layout.list_item_movie_search;
    private final TextView mAgeRating;
    private final TextView mShortSynopsis;
    private final ImageView mPoster;
    private final TextView mStatus;
    private final TextView mTitle;

    /**
     * Lookups run once per holder and are reused on every rebind; an id missing from the layout
     * leaves that field null.
     */
    public MovieSearchViewHolder(View itemView) {
        super(itemView);

        mStatus       = (TextView)itemView.findViewById(R.id.status);
        mPoster       = (ImageView)itemView.findViewById(R.id.image);
        mTitle  = (TextView)itemView.findViewById(R.id.title);
        mAgeRating    = (TextView)itemView.findViewById(R.id.age_rating);
        mShortSynopsis    = (TextView)itemView.findViewById(R.id.short_synopsis);
    }

    public TextView getAgeRating() {
        return mAgeRating;
    }

    public ImageView getPoster() {
        return mPoster;
    }

    public TextView getShortSynopsis() {
        return mShortSynopsis;
    }

    public TextView getStatus() {
        return mStatus;
    }

    public TextView getTitle() {
        return mTitle;
    }

    public static int getLayoutId() {
        return ITEM_LAYOUT;
    }
}
