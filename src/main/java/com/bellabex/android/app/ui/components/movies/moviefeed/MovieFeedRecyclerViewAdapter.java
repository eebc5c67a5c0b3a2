/*
 * Supplies the movie feed's rows: each block's type decides its view type, the holder created for
 * it and the binder that fills it. One movie binder and one genre binder serve every row of their
 * kind. checkLastPlayedVideo lets the feed's owner mark the block whose trailer played last, and
 * rebinding that row makes the movie binder select the matching poster. Movie rows stop any
 * playing video when they are detached or recycled.
 */
package com.bellabex.android.app.ui.components.movies.moviefeed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellabex.android.app.ui.components.videoplayback.ControlledVideoPlayerView;
import com.bellabex.android.app.ui.core.common.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.bellabex.android.app.ui.core.common.recyclerview.viewholder.BaseRecyclerViewHolder;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcherImpl;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcher;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcherImpl;
import com.bellabex.android.ui.model.MovieFeedBlock;
import com.bellabex.android.ui.model.MovieFeedGenreBlock;
import com.bellabex.android.ui.model.MovieFeedMovie;
import com.bellabex.android.ui.model.MovieFeedMovieBlock;
import com.bellabex.android.ui.model.MovieFeedMovieBlockImpl;

/**
 * The {@link MovieFeedFragment} shows a feed of movies. This class
 * is the adapter for all of the UI block elements of the feed. This class
 * is responsible for binding the data of each movie feed block to the correct
 * {@code RecyclerView.ViewHolder} for it to be shown properly in the Movie Feed.
 */
class MovieFeedRecyclerViewAdapter extends BaseRecyclerViewAdapter<MovieFeedBlock, BaseRecyclerViewHolder> {
    /**
     * Created once in the constructor from the image fetcher and intent dispatcher the base
     * adapter holds.
     */
    private final MovieFeedGenresViewHolderBinder mGenreBinder;
    // Binders
    private final MovieFeedMoviesViewHolderBinder mMovieBinder;

    /**
     * Builds a default image fetcher and intent dispatcher for the activity.
     */
    public MovieFeedRecyclerViewAdapter(final Activity activity) {
        this(activity, new CiniKitImageFetcherImpl(activity), new IntentDispatcherImpl(activity));
    }

    public MovieFeedRecyclerViewAdapter(
            final Activity activity,
            final CiniKitImageFetcher imageFetcher,
            final IntentDispatcher intentDispatcher
    ) {
        super(imageFetcher, intentDispatcher);
        // Stable ids here are just positions; see getItemId.
        setHasStableIds(true);
        mMovieBinder = new MovieFeedMoviesViewHolderBinder(activity, getImageFetcher(), getIntentDispatcher());
        mGenreBinder = new MovieFeedGenresViewHolderBinder(activity, getImageFetcher(), getIntentDispatcher());
    }

    /**
     * Stores lastUrl on each movie block that contains a movie with that stream URL, then
     * refreshes one row so its binder can select the matching poster.
     */
    public void checkLastPlayedVideo(String lastUrl) {
        int positionToInvalidate = -1;
        int size = getItemCount();
        for (int i = 0; i < size; i++) {
            MovieFeedBlock movieFeedBlock = getItem(i);
            if (movieFeedBlock.getType().equals(MovieFeedBlock.Type.MOVIE_BLOCK)) {
                // Every MOVIE_BLOCK item is expected to be a MovieFeedMovieBlockImpl; any other
                // implementation fails this cast.
                MovieFeedMovieBlockImpl movieFeedMovieBlock = (MovieFeedMovieBlockImpl) movieFeedBlock;
                // check if lastUrl is in the list of videos shown by this movie_block
                for (MovieFeedMovie movieFeedMovie : movieFeedMovieBlock.getItems()) {
                    String videoStream = movieFeedMovie.getVideoStreamUrl();
                    if (!TextUtils.isEmpty(videoStream) && videoStream.equals(lastUrl)) {
                        movieFeedMovieBlock.setSelectedTrailerUrl(lastUrl);
                        // The break leaves only the inner loop, so the scan continues and
                        // positionToInvalidate ends as the last block holding the URL.
                        positionToInvalidate = i;
                        break; // break the loop once found, as we only need to select one trailer.
                    }
                }
            }
        }
        // Only that row is rebound; with no match, nothing is refreshed.
        if (positionToInvalidate != -1) {
            notifyItemChanged(positionToInvalidate);
        }
    }

    @Override
    public long getItemId(int position) {
        // Because ids equal positions, a block's id changes whenever blocks are inserted or
        // removed before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal is the view type; onCreateViewHolder turns it back with
        // values()[viewType], so both sides stay consistent if constants are reordered.
        return getItem(position).getType().ordinal();
    }

    @Override
    protected boolean isItemValid(MovieFeedBlock item) {
        // Null blocks and blocks that report themselves as not displayable are rejected.
        return item != null && item.isDisplayable();
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        final MovieFeedBlock block = getItem(position);
        switch (block.getType()) {
            case MOVIE_BLOCK:
                mMovieBinder.bind((MovieFeedMoviesViewHolder) holder, (MovieFeedMovieBlock) block);
                break;
            case GENRE_BLOCK:
                mGenreBinder.bind((MovieFeedGenresViewHolder) holder, (MovieFeedGenreBlock) block);
                break;
            default:
                // A block type with no binder fails loudly instead of leaving the row blank.
                throw new IllegalStateException("No binder for " + block.getType());
        }
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder;

        final MovieFeedBlock.Type type = MovieFeedBlock.Type.values()[viewType];
        switch (type) {
            case MOVIE_BLOCK: {
                View view = LayoutInflater.from(parent.getContext()).
                        inflate(MovieFeedMoviesViewHolder.getLayoutId(), parent, false);
                holder = new MovieFeedMoviesViewHolder(view);
            }
            break;
            case GENRE_BLOCK: {
                View view = LayoutInflater.from(parent.getContext()).
                        inflate(MovieFeedGenresViewHolder.getLayoutId(), parent, false);
                holder = new MovieFeedGenresViewHolder(view);
            }
            break;
            default:
                throw new IllegalStateException("Unknown viewType=" + viewType);
        }
        return holder;
    }

    @Override
    public void onViewRecycled(BaseRecyclerViewHolder holder) {
        super.onViewRecycled(holder);
        // A recycled movie row must not keep playing while it is bound to a different block.
        stopVideoIfItsMovieBlockHolder(holder);
    }

    @Override
    public void onViewDetachedFromWindow(BaseRecyclerViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // A row scrolled off screen stops its trailer, even before it is recycled.
        stopVideoIfItsMovieBlockHolder(holder);
    }

    /**
     * Genre rows have no player and are skipped; a movie row's player is stopped only if it is
     * playing.
     */
    private void stopVideoIfItsMovieBlockHolder(BaseRecyclerViewHolder holder) {
        if (holder instanceof MovieFeedMoviesViewHolder) {
            final MovieFeedMoviesViewHolder movieFeedMoviesViewHolder = (MovieFeedMoviesViewHolder) holder;
            final ControlledVideoPlayerView videoPlayer = movieFeedMoviesViewHolder.getVideoPlayer();
            if (videoPlayer.isPlaying()) {
                videoPlayer.stop();
            }
        }
    }
}
