/*
 * A fragment that shows the movie feed as a single-column RecyclerView of blocks and reloads it
 * through MovieFeedDataLoader on resume. onViewCreated must run first, since it creates the
 * adapter and RecyclerManager that loadData, the receiver and findItem use. Video players inside
 * movie rows are stopped on pause and opened fullscreen on a landscape rotation. When the
 * fullscreen activity returns, the matching row's playback is restored and the next reload is
 * skipped. A broadcast receiver forwards the URL of the last played video to the adapter. The
 * search menu item appears only when the adapter holds items, and it opens search with the movies
 * taken from the last successful load.
 */
package com.bellabex.android.app.ui.components.movies.moviefeed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.data.loader.feed.MovieFeedDataLoader;
import com.bellabex.android.app.data.loader.feed.base.DataFeedLoaderAbstract;
import com.bellabex.android.app.data.loader.feed.base.DataFeedLoaderCallback;
import com.bellabex.android.app.ui.components.GridItemDecorator;
import com.bellabex.android.app.ui.components.landing.LandingPageActivity;
import com.bellabex.android.app.ui.components.videoplayback.ControlledVideoPlayerView;
import com.bellabex.android.app.ui.components.videoplayback.FullscreenVideoPlayerActivity;
import com.bellabex.android.app.ui.components.videoplayback.VideoPlayerFragment;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;
import com.bellabex.android.app.ui.core.common.error.UiDataLoadError;
import com.bellabex.android.app.ui.core.common.fragment.BaseFragment;
import com.bellabex.android.app.ui.core.common.recyclerview.manager.RecyclerManager;
import com.bellabex.android.app.ui.core.common.viewmanagement.SimpleUiStateKeeper;
import com.bellabex.android.app.ui.core.common.viewmanagement.UiStateKeeper;
import com.bellabex.android.app.ui.core.common.viewpager.SmartFragmentPagerBinder;
import com.bellabex.android.ui.logic.MovieLogic;
import com.bellabex.android.ui.model.MovieFeedBlock;
import com.bellabex.android.ui.model.MovieFeedMovie;
import com.bellabex.android.ui.model.MovieFeedMovieBlockImpl;

import java.util.ArrayList;
import java.util.List;

public class MovieFeedFragment extends BaseFragment implements SmartFragmentPagerBinder.ListAwareFragment {

    /**
     * Request code for the fullscreen player, matched in onActivityResult.
     */
    public static int VIDEO_FULLSCREEN_REQUEST = 77;
    @InjectView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;
    private MovieFeedRecyclerViewAdapter recyclerAdapter;
    private RecyclerManager<MovieFeedBlock> mRecyclerManager;
    /**
     * Set when a fullscreen result restores playback. onActivityResult runs before onResume, so
     * the following onResume skips loadData and keeps the current rows; onPause clears it again.
     */
    private boolean ignoreDataLoadAfterVideoPlayer;
    /**
     * Movies taken from the blocks of the last successful load; null until then, and handed to
     * movie search.
     */
    private List<MovieFeedMovie> mMovies;

    /**
     * Tells the adapter which video was played last when the playing video changes.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equalsIgnoreCase(VideoPlayerFragment.VIDEO_CHANGED_ACTION)) {
                // The filter already limits the action; this check also accepts the action in any
                // letter case.
                String lastPlayedUrl = intent.getExtras().getString(VideoPlayerFragment.VIDEO_CHANGED_URL);
                recyclerAdapter.checkLastPlayedVideo(lastPlayedUrl);
            }
        }
    };


    public void loadData() {
        final DataFeedLoaderAbstract<MovieFeedBlock> loader = new MovieFeedDataLoader(getActivity());
        // Refreshes the state keeper's views before the request is sent.
        mRecyclerManager.updateUiState();
        loader.setCallback(new DataFeedLoaderCallback<MovieFeedBlock>() {
            @Override
            public void onError(final UiDataLoadError error) {
                mRecyclerManager.setError(error.getMessage());
                // Assumes the host is a LandingPageActivity; another host type makes this cast
                // throw.
                LandingPageActivity landingPageActivity = (LandingPageActivity) getActivity();
                if (landingPageActivity != null && !landingPageActivity.isFinishing()) {
                    landingPageActivity.setToolbarExpanded(true);
                }
            }

            @Override
            public void onSuccess(final List<MovieFeedBlock> result) {
                final Activity activity = getActivity();
                // Results that arrive after the activity is gone or finishing are dropped.
                if (activity != null && !activity.isFinishing()) {
                    // Rebuilds the options menu so onCreateOptionsMenu checks the item count again
                    // for the search item.
                    activity.invalidateOptionsMenu();
                    mRecyclerManager.setItems(result);
                    mRecyclerManager.clearError();
                    mMovies = MovieLogic.extractMovies(result);
                }
            }
        });
        loader.loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver stays registered from here until onDestroy, not only while resumed.
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter(VideoPlayerFragment.VIDEO_CHANGED_ACTION));
        if (!ignoreDataLoadAfterVideoPlayer) {
            loadData();
        }
    }

    @Override
    public void onPause() {
        // Stops playing videos in visible rows before the fragment leaves the screen.
        findAndStopAllVideoPlayers();
        ignoreDataLoadAfterVideoPlayer = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        tryUnregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    private void tryUnregisterReceiver(final BroadcastReceiver broadcastReceiver) {
        try {
            getActivity().unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException e) {
            // might have been already unregistered
            // eat exception and forget
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_default_recycler, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_movie_feed, menu);
        // getListQuantity is 0 before data arrives or when the feed is empty, so the search item
        // is removed.
        if (getListQuantity() <= 0) {
            menu.removeItem(R.id.action_search_movies);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Passed to search as the anchor view; it is null when no view carries the item's id.
        final View menuItemView = getActivity().findViewById(id);
        boolean success;

        switch (item.getItemId()) {
            case R.id.action_search_movies:
                if (mMovies != null && !mMovies.isEmpty()) {
                    getIntentDispatcher().openMovieSearch(menuItemView, mMovies);
                }
                // The click is consumed even when there are no movies to search.
                success = true;
                break;
            default:
                success = false;
        }

        return success;

    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        UiStateKeeper uiStateKeeper = new SimpleUiStateKeeper(view, mRecyclerView);

        mRecyclerView.setHasFixedSize(true);
        // One span gives a single column; the decorator gets the same span count and an 8 dp
        // spacing.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        int movieDecorationSpacing = (int) getResources().getDimension(R.dimen.margin_8dp);
        RecyclerView.ItemDecoration itemDecoration = new GridItemDecorator(movieDecorationSpacing, 1);
        mRecyclerView.addItemDecoration(itemDecoration);

        recyclerAdapter = new MovieFeedRecyclerViewAdapter(getActivity());

        mRecyclerManager = new RecyclerManager.Builder<MovieFeedBlock>(recyclerAdapter)
                .setRecycler(mRecyclerView)
                .setStateKeeper(uiStateKeeper)
                .setEmptyMessage(null)
                .build();

        // With no item animator, changes to rows are applied without animation.
        mRecyclerView.setItemAnimator(null);
    }

    @Override
    public int getListQuantity() {
        int count = 0;
        // Returns 0 before onViewCreated or while no adapter is attached.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            count = mRecyclerView.getAdapter().getItemCount();
        }
        return count;
    }

    public static MovieFeedFragment newInstance() {
        return new MovieFeedFragment();
    }

    /**
     * Stops all of the currently playing ControlledVideoPlayerViews.
     */
    public void findAndStopAllVideoPlayers() {
        // Without a view the recycler is not set, so the search for players is skipped.
        if (getView() != null) {
            List<ControlledVideoPlayerView> list = findAllVideoPlayers();
            for (ControlledVideoPlayerView playerView : list) {
                if (playerView.isPlaying()) {
                    playerView.stop();
                }
            }
        }
    }

    /**
     * Find all the video players in our recycler view.
     */
    private List<ControlledVideoPlayerView> findAllVideoPlayers() {
        List<ControlledVideoPlayerView> videoPlayers = new ArrayList<>();
        // Only child views currently attached to the recycler are checked, so rows scrolled off
        // screen are not searched.
        final int childCount = mRecyclerView.getChildCount();
        for (int i = 0; i != childCount; i++) {
            View childView = mRecyclerView.getChildAt(i);
            RecyclerView.ViewHolder recyclerViewHolder = mRecyclerView.getChildViewHolder(childView);
            // Only movie rows carry a video player; other block types are passed over.
            if (recyclerViewHolder instanceof MovieFeedMoviesViewHolder) {
                MovieFeedMoviesViewHolder movieFeedMoviesViewHolder = (MovieFeedMoviesViewHolder) recyclerViewHolder;
                ControlledVideoPlayerView videoPlayer = movieFeedMoviesViewHolder.getVideoPlayer();
                videoPlayers.add(videoPlayer);
            }
        }
        return videoPlayers;
    }

    /**
     * Opens the first playing video in fullscreen when the orientation changes to landscape.
     */
    public void onOrientationChanged(final BaseActivity.Orientation orientation) {
        // Either landscape direction continues; reverse landscape is passed on as the final flag.
        if (orientation.isPortrait()) {
            return;
        }

        if (mRecyclerView == null) {
            return;
        }

        List<ControlledVideoPlayerView> videoPlayerViews = findAllVideoPlayers();
        for (ControlledVideoPlayerView videoPlayerView : videoPlayerViews) {
            if (videoPlayerView.isPlaying()) {
                // Hands over the current position so fullscreen playback continues from there;
                // only the first playing player is opened.
                Intent intent = FullscreenVideoPlayerActivity
                        .createIntent(getActivity(), videoPlayerView.getVideoUri(),
                                videoPlayerView.getVideoPlayerView().getCurrentPosition(), videoPlayerView.getMoviesInfo(),
                                orientation == BaseActivity.Orientation.LANDSCAPE_NEGATIVE);
                startActivityForResult(intent, VIDEO_FULLSCREEN_REQUEST);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VIDEO_FULLSCREEN_REQUEST) {
            final Uri videoUri = data == null ? null : data.getData();
            // resultCode doubles as the position to restore; values of 0 or below, such as
            // RESULT_OK (-1) or RESULT_CANCELED (0), are ignored. Example: a result of 45000 seeks
            // the row's player to 45000.
            if (resultCode > 0 && videoUri != null) {
                int position = findItem(videoUri);
                MovieFeedMoviesViewHolder movieFeedMoviesViewHolder =
                        (MovieFeedMoviesViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
                if (movieFeedMoviesViewHolder != null) {
                    // Clicks the row's playback view first, then seeks the player to the returned
                    // position.
                    movieFeedMoviesViewHolder.getPlaybackView().performClick();
                    movieFeedMoviesViewHolder.getVideoPlayer().getVideoPlayerView().seekTo(resultCode);
                }
                ignoreDataLoadAfterVideoPlayer = true;
            }
        }
    }

    /**
     * Find the new position of item in recycler view.
     */
    private int findItem(final Uri videoUri) {
        // Linear scan over adapter positions; returns the first movie block in which any movie's
        // stream URL parses to an equal Uri, or -1 when none matches.
        for (int i = 0; i < recyclerAdapter.getItemCount(); i++) {
            MovieFeedBlock movieFeedBlock = recyclerAdapter.getItem(i);
            if (movieFeedBlock instanceof MovieFeedMovieBlockImpl) {
                MovieFeedMovieBlockImpl movieBlock = (MovieFeedMovieBlockImpl) movieFeedBlock;
                for (MovieFeedMovie movieFeedMovie : movieBlock.getItems()) {
                    // Movies without a stream URL are skipped before Uri.parse, which does not
                    // accept null.
                    if (movieFeedMovie.getVideoStreamUrl() != null) {
                        Uri uri = Uri.parse(movieFeedMovie.getVideoStreamUrl());
                        if (uri.equals(videoUri)) {
                            return i;
                        }
                    }
                }
            }
        }
        return -1;
    }
}
