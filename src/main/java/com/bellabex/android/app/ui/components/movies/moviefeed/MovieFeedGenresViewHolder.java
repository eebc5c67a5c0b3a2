/*
 * Holds the views of one genre block row in a recycled list: a header title, a "view more" control
 * and five genre slots. The constructor looks every view up once, so a binder can reach them
 * through the getters each time the holder is reused. Each slot is wrapped in a GenreViewWrapper,
 * and the binder fills or hides each one.
 */
package com.bellabex.android.app.ui.components.movies.moviefeed;

import android.view.View;
import android.widget.TextView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.recyclerview.viewholder.BaseRecyclerViewHolder;

class MovieFeedGenresViewHolder extends BaseRecyclerViewHolder {

    /**
     * The layout this holder expects; it must contain every id looked up in the constructor.
     */
    private static final int ITEM_LAYOUT = R.layout.list_item_movie_feed_genre_block;

    private final TextView mHeaderTitle;
    private final View mHeaderViewMore;

    private final GenreViewWrapper mGenreWrapper1;
    private final GenreViewWrapper mGenreWrapper2;
    private final GenreViewWrapper mGenreWrapper3;
    private final GenreViewWrapper mGenreWrapper4;
    private final GenreViewWrapper mGenreWrapper5;

    /**
     * All lookups happen here once per inflated row, not on each bind. The fields are final, so a
     * holder keeps the same views for its whole life.
     */
    public MovieFeedGenresViewHolder(View itemView) {
        super(itemView);
        mHeaderTitle = itemView.findViewById(R.id.header_title);
        mHeaderViewMore = itemView.findViewById(R.id.header_view_more);

        // The slots keep their layout order (genre1 to genre5), and the binder relies on that
        // order when it fills them by position.
        mGenreWrapper1 = new GenreViewWrapper(itemView.findViewById(R.id.genre1));
        mGenreWrapper2 = new GenreViewWrapper(itemView.findViewById(R.id.genre2));
        mGenreWrapper3 = new GenreViewWrapper(itemView.findViewById(R.id.genre3));
        mGenreWrapper4 = new GenreViewWrapper(itemView.findViewById(R.id.genre4));
        mGenreWrapper5 = new GenreViewWrapper(itemView.findViewById(R.id.genre5));
    }

    public GenreViewWrapper getGenreWrapper1() {
        return mGenreWrapper1;
    }

    public GenreViewWrapper getGenreWrapper2() {
        return mGenreWrapper2;
    }

    public GenreViewWrapper getGenreWrapper3() {
        return mGenreWrapper3;
    }

    public GenreViewWrapper getGenreWrapper4() {
        return mGenreWrapper4;
    }

    public GenreViewWrapper getGenreWrapper5() {
        return mGenreWrapper5;
    }

    public TextView getHeaderTitle() {
        return mHeaderTitle;
    }

    public View getHeaderViewMore() {
        return mHeaderViewMore;
    }

    /**
     * Static, so the layout can be inflated before any holder exists.
     */
    public static int getLayoutId() {
        return ITEM_LAYOUT;
    }

}
