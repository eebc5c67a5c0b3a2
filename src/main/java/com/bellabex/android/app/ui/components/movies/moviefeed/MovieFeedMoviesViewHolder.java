/*
 * Holds the views of one movie block row. These are the header title and its "view more" control,
 * a trailer image with a play button, a video player and its progress layout, and a poster area
 * with an endless poster pager and its bottom indicator. Every view is looked up once in the
 * constructor and exposed through getters, so binding code reuses them each time the holder is
 * recycled. Through ViewPlaybackAwareHolder it reports the play button as its playback view.
 */
package com.bellabex.android.app.ui.components.movies.moviefeed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.antonyt.infiniteviewpager.InfiniteViewPager;
import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.components.videoplayback.ControlledVideoPlayerView;
import com.bellabex.android.app.ui.core.common.recyclerview.viewholder.BaseRecyclerViewHolder;
import com.bellabex.android.app.ui.core.common.recyclerview.viewholder.ViewPlaybackAwareHolder;

public class MovieFeedMoviesViewHolder extends BaseRecyclerViewHolder implements ViewPlaybackAwareHolder{

    private static final int ITEM_LAYOUT = R.layout.list_item_movie_feed_movie_block;

    private final TextView mHeaderTitle;
    /**
     * A custom image view used for the trailer still, kept separate from the video player that
     * plays the trailer.
     */
    private final ImageSwitchView mTrailerImage;
    private final TextView mMovieTitle;
    private final View mTrailerPlay;
    private final View mHeaderViewMore;
    private final View mBottomIndicator;
    private final ViewGroup mPosterArea;
    private final InfiniteViewPager mPosterPager;
    private final ControlledVideoPlayerView videoPlayer;
    private final View videoProgressLay;


    /**
     * Each id must exist in ITEM_LAYOUT. Android's findViewById gives null for a missing id, and
     * that null would then be stored in the final field.
     */
    public MovieFeedMoviesViewHolder(View itemView) {
        super(itemView);
        mBottomIndicator = itemView.findViewById(R.id.poster_pager_bottom_indicator);
        videoPlayer = itemView.findViewById(R.id.video_player);
        videoProgressLay = itemView.findViewById(R.id.video_progress_lay);
        mMovieTitle = itemView.findViewById(R.id.movie_title);
        mHeaderTitle = itemView.findViewById(R.id.header_title);
        mHeaderViewMore = itemView.findViewById(R.id.header_view_more);
        mTrailerImage = itemView.findViewById(R.id.trailer_image);
        mTrailerPlay = itemView.findViewById(R.id.play_button);
        mPosterPager = itemView.findViewById(R.id.poster_pager);
        mPosterArea = itemView.findViewById(R.id.movie_item_poster_area);
    }

    public TextView getHeaderTitle() {
        return mHeaderTitle;
    }

    public ControlledVideoPlayerView getVideoPlayer() {
        return videoPlayer;
    }

    public View getVideoProgress() {
        return videoProgressLay;
    }

    public View getHeaderViewMore() {
        return mHeaderViewMore;
    }

    public TextView getMovieTitle() {
        return mMovieTitle;
    }

    public ImageSwitchView getMovieTrailerImage() {
        return mTrailerImage;
    }

    public View getPagerBottomIndicator() {
        return mBottomIndicator;
    }

    /**
     * Returns the play button rather than the video player, so playback-aware code gets the
     * control that starts the trailer.
     */
    @Override
    public View getPlaybackView() {
        return mTrailerPlay;
    }

    public InfiniteViewPager getPosterPager() {
        return mPosterPager;
    }

    public ViewGroup getPosterArea() {
        return mPosterArea;
    }

    /**
     * Static, so the row layout can be inflated before any holder exists to wrap it.
     */
    public static int getLayoutId() {
        return ITEM_LAYOUT;
    }

}
