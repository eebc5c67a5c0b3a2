/*
 * Binds a block of movies to one feed row: a looping poster pager, a header with an optional
 * view-more link, and a trailer area that shows the selected movie's image and can play its video
 * inline. setData saves the pager's page, rebuilds the pager through setupPager, restores the
 * page, then fills the header and trailer through updateTrailerInfo. A page-change listener, kept
 * per pager, calls updateTrailerInfo and the arrow helpers as the user swipes. The play button's
 * click handler ties a chain of fade animations to the video player's callbacks. The first flag is
 * true only while setData rebuilds the pager, and while it is true the listener skips directional
 * image switching.
 */
package com.bellabex.android.app.ui.components.movies.moviefeed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.antonyt.infiniteviewpager.InfinitePagerAdapter;
import com.antonyt.infiniteviewpager.InfiniteViewPager;
import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.components.videoplayback.ControlledVideoPlayerView;
import com.bellabex.android.app.ui.components.videoplayback.MovieItemInfo;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;
import com.bellabex.android.app.ui.core.common.recyclerview.viewbinder.BaseViewBinder;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcher;
import com.bellabex.android.ui.model.MovieFeedMovie;
import com.bellabex.android.ui.model.MovieFeedMovieBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The {@link MovieFeedFragment} shows a feed of movies. It includes a view pager
 * with pictures of the movies and the details of the movies in a block.
 * This class is responsible for binding data of all those movies to the
 * {@link MovieFeedMoviesViewHolder}.
 */
class MovieFeedMoviesViewHolderBinder extends BaseViewBinder<MovieFeedMoviesViewHolder, MovieFeedMovieBlock> {
    /**
     * Drawable shown while a trailer image loads, and the only image shown when a block has no
     * movies.
     */
    private static final int IMAGE_PLACEHOLDER = R.drawable.default_img_placeholder;
    /**
     * Milliseconds for the poster-area layout transition; also the delay before the appearing
     * animation, so views fade in only after disappearing ones have finished.
     */
    private static final int BORDER_ANIM_DURATION = 200;

    /**
     * One binder serves every movie-block holder the adapter creates, so first and the animator
     * field are shared across holders rather than kept per row.
     */
    private boolean first;
    /**
     * Remembers the listener added to each poster pager so a rebind can remove it before adding a
     * new one; otherwise a recycled pager would keep firing listeners that captured an old holder
     * and block. Weak keys let discarded pagers be collected.
     */
    private final Map<ViewPager, ViewPager.OnPageChangeListener> pageChangeListeners = new WeakHashMap<>();

    public MovieFeedMoviesViewHolderBinder(
            final Context context,
            final CiniKitImageFetcher imageFetcher,
            final IntentDispatcher intentDispatcher) {
        super(context, imageFetcher, intentDispatcher);
    }

    @Override
    protected CharSequence getDebugText(MovieFeedMovieBlock item) {
        // Debug label only; a block of five movies gives "Movie Count: 5".
        return "Movie Count: " + item.getItems().size();
    }

    @Override
    protected void reset(MovieFeedMoviesViewHolder holder) {
        // Clears per-row text, listeners and player state so a recycled holder shows nothing from
        // its previous block. The playback view is made visible again because updateTrailerInfo or
        // hidePlayButton may have hidden it.
        holder.getMovieTitle().setText(null);
        holder.getHeaderTitle().setText(null);
        holder.getPlaybackView().setVisibility(View.VISIBLE);
        holder.getVideoPlayer().reset();
        holder.getHeaderViewMore().setOnClickListener(null);
        holder.getPlaybackView().setOnClickListener(null);
    }

    @Override
    public void setData(final MovieFeedMoviesViewHolder holder, final MovieFeedMovieBlock item) {
        // The view-more link appears only past three movies: four shows it, three hides it.
        final boolean showMoreEnabled = item.getItems().size() > 3;
        // While first is true, any page selection the pager reports during the rebuild gets a null
        // direction, so the trailer image is replaced in place rather than switched with a
        // direction.
        first = true;
        // A pager without an adapter has never been bound, so -1 means there is no earlier page to
        // restore; otherwise the page the user was on is carried across the rebind.
        int position = holder.getPosterPager().getAdapter() == null ? -1 : holder.getPosterPager().getCurrentItem();
        showView(holder.getHeaderViewMore(), showMoreEnabled);

        // now setup the movies
        setupPager(holder, item);

        // The page is reapplied only after setupPager has installed the new adapter.
        if (position != -1) {
            holder.getPosterPager().setCurrentItem(position);
        }

        // From here on, page selections come from the user or from the posted preselection in
        // setupPager, so they carry a direction.
        first = false;

        // Update the block UI
        holder.getHeaderTitle().setText(item.getTitle());
        // An empty block shows the placeholder and hides the play button, since there is no movie
        // to describe or play.
        if (item.getItems().isEmpty()) {
            getImageFetcher().loadIntoImageView(null, IMAGE_PLACEHOLDER,
                    holder.getMovieTrailerImage().getCurrentImageView());
            holder.getPlaybackView().setVisibility(View.GONE);
        } else {
            // Update the trailer info
            final MovieFeedMovie movie = item.getItems().get(holder.getPosterPager().getCurrentItem());

            // A null direction loads the image into the visible image view with no switch.
            updateTrailerInfo(holder, movie, null, item.getItems());

            // The view more button is only valid if there are more items
            if (showMoreEnabled) {
                // Create on click listener to handle view more clicks
                holder.getHeaderViewMore().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getIntentDispatcher().openViewMore(view, item);
                    }
                });
            }
        }

        // Pages exist as child views only after the pager lays out, so the current poster's arrow
        // is shown at the first global layout. The listener removes itself, so this runs once per
        // bind.
        holder.getPosterPager().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.getPosterPager().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                showArrow(holder.getPosterPager(), holder.getPosterPager().getRealCurrentItem(), true);
            }
        });
    }

    /**
     * Builds a fresh adapter for the block's displayables and wraps it so the pager can loop. It
     * then installs the page-change listener and, when the block carries a remembered trailer URL,
     * schedules a jump to the poster showing it.
     */
    private void setupPager(final MovieFeedMoviesViewHolder holder, final MovieFeedMovieBlock item) {
        DisplayableFactory factory = new DisplayableFactory(item.getItems());
        // One flag decides both whether the wrapper loops and whether swiping is enabled, so a
        // block that should not scroll gets a fixed pager.
        final boolean shouldPagerScroll = factory.shouldPagerScroll();
        final List<DisplayableFactory.Displayable> items = factory.getDisplayables();

        MovieFeedMoviePosterViewPagerAdapter adapter =
                new MovieFeedMoviePosterViewPagerAdapter(getContext(), items, getImageFetcher(),
                        getIntentDispatcher());

        final InfinitePagerAdapter infinitePager = new InfinitePagerAdapter(adapter, shouldPagerScroll);

        holder.getPosterPager().setPagingEnabled(shouldPagerScroll);

        // Set the margin between pages of the pager
        final int pageMargin = getContext().getResources().getDimensionPixelSize(R.dimen.margin_3dp);
        holder.getPosterPager().setPageMargin(pageMargin);

        // Set the pager adapter
        holder.getPosterPager().setAdapter(infinitePager);

        // set an animation for the indicator layout to show and hide
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setDuration(LayoutTransition.APPEARING, BORDER_ANIM_DURATION);
        layoutTransition.setDuration(LayoutTransition.DISAPPEARING, BORDER_ANIM_DURATION);
        // delay the appearing animation
        layoutTransition.setStartDelay(LayoutTransition.APPEARING, BORDER_ANIM_DURATION);
        // Children of the poster area that change visibility now fade in and out instead of
        // jumping.
        holder.getPosterArea().setLayoutTransition(layoutTransition);

        // Register page change listener to update UI as pager changes
        ViewPager.OnPageChangeListener oldListener = pageChangeListeners.remove(holder.getPosterPager());
        // The old listener belonged to this pager's previous binding and captured the old holder
        // and block, so it comes off before the new one is added.
        if (oldListener != null) {
            holder.getPosterPager().removeOnPageChangeListener(oldListener);
        }
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            // Raw pager position of the previous selection, used to work out the swipe direction;
            // -1 until the first scroll or selection.
            private int lastPosition = -1;
            @Override
            public void onPageScrollStateChanged(final int state) {
                // While the user drags, the bottom indicator disappears and the current arrow
                // animates away; once the pager is idle or settling, both come back.
                holder.getPagerBottomIndicator().setVisibility(state != ViewPager.SCROLL_STATE_DRAGGING ? View.VISIBLE : View.INVISIBLE);
                if (state != ViewPager.SCROLL_STATE_DRAGGING) {
                    showArrow(holder.getPosterPager(), holder.getPosterPager().getRealCurrentItem(), false /* with anim*/);
                } else {
                    hideArrow(holder.getPosterPager(), holder.getPosterPager().getRealCurrentItem(), true /* with anim*/);
                }
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                // The first scroll callback after binding shows the current arrow at once, because
                // the flag passed is true inside this branch. Recording the position means later
                // scrolls skip this.
                if (lastPosition == -1) {
                    showArrow(holder.getPosterPager(), holder.getPosterPager().getRealCurrentItem(), lastPosition == -1);
                    lastPosition = position;
                }
            }

            @Override
            public void onPageSelected(final int position) {
                // Maps the raw, looping pager position back to an index among the adapter's
                // displayables.
                final int actualPosition = infinitePager.getVirtualPosition(position);
                AppLog.d("Page Selected: " + position + " which is actually " + actualPosition);
                // Direction stays null while setData rebuilds the pager; otherwise a higher raw
                // position than last time counts as forward, so going from 5 to 6 gives true.
                Boolean left = null;
                if (!first) {
                    left = position > lastPosition;
                }

                // An index past the end of the movie list wraps around: with three movies, index 4
                // shows movie 1.
                if (actualPosition < item.getItems().size()) {
                    updateTrailerInfo(holder, item.getItems().get(actualPosition), left, item.getItems());
                } else {
                    updateTrailerInfo(holder, item.getItems().get(actualPosition % item.getItems().size()), left,
                            item.getItems());
                }
                lastPosition = position;

                // The selected poster animates its arrow in, while every other attached poster
                // drops its arrow at once; hideArrow without animation leaves the selected page
                // alone.
                showArrow(holder.getPosterPager(), holder.getPosterPager().getRealCurrentItem(), false);
                hideArrow(holder.getPosterPager(), holder.getPosterPager().getRealCurrentItem(), false);
                holder.getPagerBottomIndicator().setVisibility(View.VISIBLE);

            }
        };
        pageChangeListeners.put(holder.getPosterPager(), pageChangeListener);
        holder.getPosterPager().addOnPageChangeListener(pageChangeListener);

        // Shows the arrow on the current page right after binding; if that page is not laid out
        // yet, nothing happens here and the global layout listener in setData shows it later.
        showArrow(holder.getPosterPager(), holder.getPosterPager().getRealCurrentItem(), false /* with anim*/);

        int toSelectPosition = -1;
        // Select preloaded trailer
        String lastSelectedUrl = item.getSelectedTrailerUrl();
        // A trailer URL stored on the block by the adapter marks the movie whose video played
        // last; its poster becomes the selected page.
        if (!TextUtils.isEmpty(lastSelectedUrl)) {
            // set to the correct position and remove current tracked trailer url
            int size = items.size();
            // Find the required position
            for (int i = 0; i < size; i++) {
                String videoStream = items.get(i).getMovieFeedMovie().getVideoStreamUrl();
                // Matching stops at the first displayable whose stream URL equals the remembered
                // one. The URL is cleared so later rebinds of this block do not jump again.
                if (!TextUtils.isEmpty(videoStream) && videoStream.equals(lastSelectedUrl)) {
                    toSelectPosition = i;
                    item.setSelectedTrailerUrl(null);
                    break;
                }
            }
        }

        if (toSelectPosition != -1) {
            final InfiniteViewPager pager = holder.getPosterPager();
            final int finalToSelectPosition = toSelectPosition;
            // Posting defers the jump until the current binding has finished and first is false
            // again, so this selection is handled as a normal page change with a direction.
            pager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pager.setCurrentItem(finalToSelectPosition);
                }
            }, 0);
        }
    }

    /**
     * Pages other than position lose their arrow immediately. The page whose tag equals position
     * animates its arrow away only when withAnim is true; otherwise it is left unchanged.
     */
    private static void hideArrow(InfiniteViewPager posterPager, int position, boolean withAnim) {
        for (int i = 0; i < posterPager.getChildCount(); i++) {
            View pageView = posterPager.getChildAt(i);
            ArrowImageView arrowImageView = (ArrowImageView) pageView.findViewById(R.id.poster);
            if (pageView.getTag() != null && pageView.getTag().equals(position)) {
                if (withAnim) {
                    arrowImageView.setShowArrow(false);
                }
            } else {
                // for the other posters, hide the arrow straight away
                arrowImageView.setShowArrowNow(false);
            }
        }
    }

    /**
     * Looks up the page by its tag. If that page is not attached, nothing happens; now chooses an
     * immediate show over the animated one.
     */
    private static void showArrow(final ViewPager pager, int position, boolean now) {
        View pageView = pager.findViewWithTag(position);
        if (pageView != null) {
            ArrowImageView arrowImageView = (ArrowImageView) pageView.findViewById(R.id.poster);
            if (now) {
                arrowImageView.setShowArrowNow(true);
            } else {
                arrowImageView.setShowArrow(true);
            }
        }
    }

    /**
     * A helper method that updates the current trailer UI to show the latest trailer info.
     *
     * @param movie   The MovieFeedMovie model object that contains all of the trailer information.
     * @param forward Direction to update the image
     */
    private void updateTrailerInfo(
            final MovieFeedMoviesViewHolder holder,
            final MovieFeedMovie movie,
            Boolean forward,
            final List<MovieFeedMovie> items) {

        // Reset the trailer
        if (holder.getVideoPlayer().isPlaying()) {
            // A running video is stopped, and the trailer image and play button are made fully
            // opaque again, since hide animations may have faded them out.
            holder.getVideoPlayer().stop();
            holder.getMovieTrailerImage().setAlpha(1.0f);
            holder.getPlaybackView().setAlpha(1.0f);
        }
        // Set the moviesList first
        holder.getVideoPlayer().setMoviesInfo(getMovieInfo(items));
        holder.getVideoPlayer().reset();

        // Does this trailer have a video
        holder.getPlaybackView().setVisibility(TextUtils.isEmpty(movie.getVideoStreamUrl()) ? View.GONE : View.VISIBLE);
        // Starting playback first stops the players in every MovieFeedFragment of the hosting
        // activity, so one trailer plays at a time across the feed. The listener set afterwards
        // ties the overlays to the player's state.
        holder.getPlaybackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // find the movie feed fragment
                Context context = getContext();
                // The search runs only when the binder's context is a BaseActivity; with any other
                // context, other players keep running.
                if (context instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) context;
                    for (Fragment fragment : baseActivity.getSupportFragmentManager().getFragments()) {
                        if (fragment instanceof MovieFeedFragment) {
                            MovieFeedFragment movieFeedFragment = (MovieFeedFragment) fragment;
                            movieFeedFragment.findAndStopAllVideoPlayers();
                        }
                    }
                }

                hidePlayButton(holder);
                final ControlledVideoPlayerView videoPlayer = holder.getVideoPlayer();
                videoPlayer.hidePrevNextButtons();
                videoPlayer.hideSeekBar();
                // Replaces any listener from an earlier click, so the overlays follow only this
                // playback.
                videoPlayer.setListener(new ControlledVideoPlayerView.ControlledVideoPlayerAdapter() {
                    @Override
                    public void onPreparing() {
                        showLoadingProgress(holder);
                    }

                    @Override
                    public void onPrepared() {
                        // only hide the overlays once the video is actually playing
                        if (videoPlayer.isPlaying()) {
                            hidePlayButton(holder);
                            hideLoadingProgress(holder);
                            hideTrailerImage(holder);
                        }
                    }

                    @Override
                    public void onStop() {
                        showTrailerImage(holder);
                        showPlayButton(holder);
                        hideLoadingProgress(holder);
                    }
                });
                // movie is the one captured when this click listener was created, so a click plays
                // the trailer that was selected at that time.
                videoPlayer.setVideoUri(Uri.parse(movie.getVideoStreamUrl()));
                videoPlayer.play();
            }
        });
        holder.getMovieTrailerImage().setVisibility(View.VISIBLE);
        holder.getMovieTitle().setText(movie.getTitle());

        // overlay after the player
        holder.getVideoProgress().setAlpha(0f);
        // The progress overlay starts hidden and transparent so showLoadingProgress can fade it in
        // from zero.
        holder.getVideoProgress().setVisibility(View.GONE);


        String imageUrl = movie.getTrailerImage();
        String detailImageUrl = movie.getMovieDetailsImage();
        String finalUrl = null;

        // The trailer image is preferred and the details image is the fallback. With neither,
        // nothing is loaded and the image view keeps what it showed before.
        if (!TextUtils.isEmpty(imageUrl)) {
            finalUrl = imageUrl;
        } else if (!TextUtils.isEmpty(detailImageUrl)) {
            finalUrl = detailImageUrl;
        }

        // Update the image in the image switcher when there is one to show
        if (!TextUtils.isEmpty(finalUrl)) {
            // With a direction, the image goes into the switcher's next view for that direction so
            // the change can animate; without one, the visible view's image is replaced.
            ImageView imageView = forward == null ? holder.getMovieTrailerImage().getCurrentImageView() :
                    holder.getMovieTrailerImage().getNextImageView(forward);
            getImageFetcher().loadIntoImageView(finalUrl, IMAGE_PLACEHOLDER, imageView);
        }
    }

    /**
     * Keeps only movies that have a stream URL, but each keeps its index in the full list: for A
     * with a URL, B without, and C with, the result holds indices 0 and 2.
     */
    private static ArrayList<MovieItemInfo> getMovieInfo(List<MovieFeedMovie> items) {
        int size = items.size();
        ArrayList<MovieItemInfo> nextMoviesInfo = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            MovieFeedMovie movieFeedMovie = items.get(i);
            String trailerUrl = movieFeedMovie.getVideoStreamUrl();
            if (!TextUtils.isEmpty(trailerUrl)) {
                nextMoviesInfo.add(new MovieItemInfo(i, trailerUrl, movieFeedMovie.getTitle()));
            }
        }
        return nextMoviesInfo;
    }

    /**
     * Set by hidePlayButton; non-null means a hide animation may still be running.
     */
    private ViewPropertyAnimator animator;

    private void showPlayButton(final MovieFeedMoviesViewHolder holder) {
        // The pending hide's end listener would set the play button to GONE after it has been
        // shown again. Clearing the listener before cancel stops the cancel's end callback from
        // doing that.
        if (animator != null) {
            holder.getPlaybackView().animate().setListener(null);
            holder.getPlaybackView().animate().cancel();
            animator = null;
        }
        holder.getPlaybackView().setVisibility(View.VISIBLE);
        holder.getPlaybackView().animate().alpha(1.0f).setDuration(300L).setListener(null).start();
    }

    private void hidePlayButton(final MovieFeedMoviesViewHolder holder) {
        // Fades the play button out over 300 ms and then removes it from layout; the animator is
        // kept so showPlayButton can cancel it.
        animator = holder.getPlaybackView().animate().alpha(0.0f).setDuration(300L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                holder.getPlaybackView().setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    private void showTrailerImage(final MovieFeedMoviesViewHolder holder) {
        holder.getMovieTrailerImage().setVisibility(View.VISIBLE);
        // setListener(null) drops any end listener left by hideTrailerImage, which would otherwise
        // set the image to GONE after this fade-in.
        holder.getMovieTrailerImage().animate().alpha(1.0f).setDuration(300L).setListener(null).start();
    }

    private void hideTrailerImage(final MovieFeedMoviesViewHolder holder) {
        holder.getMovieTrailerImage().animate().alpha(0.0f).setDuration(300L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                holder.getMovieTrailerImage().setVisibility(View.GONE);
            }
        }).start();
    }

    private void showLoadingProgress(final MovieFeedMoviesViewHolder holder) {
        holder.getVideoProgress().setVisibility(View.VISIBLE);
        // Clearing the listener keeps an earlier hide's end callback from setting the spinner to
        // GONE after it has faded in.
        holder.getVideoProgress().animate().alpha(1.0f).setDuration(300).setListener(null).start();
    }

    private void hideLoadingProgress(final MovieFeedMoviesViewHolder holder) {
        // The spinner is removed from layout only once its fade-out completes.
        holder.getVideoProgress().animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                holder.getVideoProgress().setVisibility(View.GONE);
            }
        }).start();
    }
}
