/*
 * Plays one video URI in a VideoView and, when given a list of MovieItemInfo, lets the user step
 * to the previous or next entry. onCreateView reads the factory arguments and wires the media
 * controller, player listeners and navigation buttons. tryStart is called from onResume, error
 * retry and navigation; it sets the URI, seeks to a saved or requested position and starts
 * playback, or shows an offline error. The list position is found by matching mUri against item
 * URIs, and both visibility helpers run again after each navigation and configuration change.
 * System bar flags follow the controller, playback start and errors.
 */
package com.bellabex.android.app.ui.components.videoplayback;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.error.UiDataLoadErrorFactory;
import com.bellabex.android.app.ui.core.common.error.errorpage.QuoteOnClickListenerWrapper;
import com.bellabex.android.app.ui.core.common.viewmanagement.UiStateKeeper;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.core.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerFragment extends Fragment {


    /**
     * EXTRA_VIDEOS is public because the activity uses the same key for its intent extra; the
     * other keys are argument-bundle keys set by the getInstance factories.
     */
    public static final String EXTRA_VIDEOS = VideoPlayerFragment.class.getName() + ".EXTRA_VIDEOS";
    private static final String EXTRA_VIDEO_URI = VideoPlayerFragment.class.getName() + ".EXTRA_VIDEO_URI";
    private static final String EXTRA_VIDEO_Y = VideoPlayerFragment.class.getName() + ".EXTRA_VIDEO_Y";
    private static final String EXTRA_VIDEO_HEIGHT = VideoPlayerFragment.class.getName() + ".EXTRA_VIDEO_HEIGHT";
    /**
     * Each previous/next switch broadcasts VIDEO_CHANGED_ACTION with the new URI string under
     * VIDEO_CHANGED_URL.
     */
    public static final String VIDEO_CHANGED_ACTION = VideoPlayerFragment.class.getName() + ".FROM_VIDEO_PLAYER";
    public static final String VIDEO_CHANGED_URL = VideoPlayerFragment.class.getName() + ".FROM_VIDEO_PLAYER_LAST_URL";
    /**
     * Set only by the seek-position factory; while present, every tryStart seeks to it.
     */
    private static final String EXTRA_VIDEO_CURRENT_POSITION = VideoPlayerFragment.class.getName() + ".EXTRA_VIDEO_CURRENT_POSITION";

    // Ui Components
    @InjectView(R.id.cm_std_progress)
    protected View mProgress;
    @InjectView(R.id.cm_std_error)
    protected View mErrorView;
    @InjectView(R.id.video_player)
    protected VideoView mVideoView;
    @InjectView(R.id.content)
    protected View mContent;
    @InjectView(R.id.close)
    protected View mClose;
    @InjectView(R.id.video_previous)
    protected View mPrevious;
    @InjectView(R.id.video_next)
    protected View mNext;
    @InjectView(R.id.video_previous_label)
    protected TextView mPreviousLabel;
    @InjectView(R.id.video_next_label)
    protected TextView mNextLabel;

    // dimens
    private int titleButtonsBottomMarginHigh;
    /**
     * The prev/next buttons sit at the high margin (64dp) while the controller is shown, so they
     * clear it, and drop to the low margin (16dp) when it hides.
     */
    private int titleButtonsBottomMarginLow;

    // Movie Related Fields
    private Uri mUri;
    /**
     * Null when built by the seek-position factory; the visibility helpers treat null as size 0,
     * so both buttons stay hidden.
     */
    private List<MovieItemInfo> mAdditionalItems;

    // Position Details
    private int y;
    /**
     * Screen top and height of the video in portrait; a height of 0 disables calculateVideoSize.
     */
    private int height;

    // Other
    private Bundle savedInstanceState;
    /**
     * savedInstanceState is kept from onCreateView until the first tryStart uses it.
     * mUiStateWrapper is given the video, progress and error views and is told showProgress,
     * showContent or showError at each stage.
     */
    private UiStateKeeper mUiStateWrapper;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The same fragment object is kept across activity re-creation, but onCreateView still
        // runs again for the new activity and re-reads the arguments.
        setRetainInstance(true);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Position in milliseconds; tryStart seeks to it once, through the savedInstanceState
        // field copied at the end of onCreateView.
        outState.putInt("currentPosition", mVideoView.getCurrentPosition());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_video_playback, container, false);
        ButterKnife.inject(this, view);
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

        mUri = getArguments().getParcelable(EXTRA_VIDEO_URI);
        mAdditionalItems = (ArrayList<MovieItemInfo>)getArguments().getSerializable(EXTRA_VIDEOS);
        y = getArguments().getInt(EXTRA_VIDEO_Y);
        height = getArguments().getInt(EXTRA_VIDEO_HEIGHT);

        // Must follow inject and the argument reads, since it uses mContent, mClose, y and height.
        calculateVideoSize();

        AppLog.d("Video player started for: '" + mUri + "'");

        titleButtonsBottomMarginHigh = getResources().getDimensionPixelOffset(R.dimen.margin_64dp);
        titleButtonsBottomMarginLow = getResources().getDimensionPixelOffset(R.dimen.margin_16dp);

        // The controller's hide and show callbacks keep the screen in step with it: hiding goes
        // fullscreen, hides close and lowers the buttons; showing reverses all three.
        final CustomMediaController mController = new CustomMediaController(getActivity());
        mController.setAnchorView(mVideoView);
        mController.setOnHideListener(new CustomMediaController.OnHideListener() {
            @Override
            public void onHide() {
                toggleFullScreen(true);
                mClose.setVisibility(View.GONE);
                bumpDownTitleButtons();
            }
        });

        mController.setOnShowListener(new CustomMediaController.onShowListener() {
            @Override
            public void onShow() {
                toggleFullScreen(false);
                mController.getChildAt(0).setBackground(null);
                mClose.setVisibility(View.VISIBLE);
                bumpUpTitleButtons();
            }
        });


        mVideoView.setMediaController(mController);

        mUiStateWrapper = new VideoFragmentUiStateKeeper(mVideoView, mProgress, mErrorView);

        // Once prepared, the player keeps the screen on and watches info events, so the progress
        // view stays up until frames actually render.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mp) {
                mp.setScreenOnWhilePlaying(true);
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(final MediaPlayer mp, final int what, final int extra) {

                        AppLog.d("VIDEO INFO: " + what);

                        // 3 = MEDIA_INFO_VIDEO_RENDERING_START
                        if(what == 3){
                            AppLog.d("VIDEO INFO: Rendering Start");
                            mUiStateWrapper.showContent();
                            toggleFullScreen(true);
                        }
                        // Returning false leaves the info event marked as not handled.
                        return false;
                    }
                });
            }
        });

        // Completion closes the activity; the list never auto-advances to the next item.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer mediaPlayer) {
                toggleFullScreen(false);
                VideoPlayerFragment.this.getActivity().finish();
            }
        });

        // Returning true marks the error as handled, so VideoView shows no dialog of its own and
        // the completion listener is not called. A null message is passed when the network is up.
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(final MediaPlayer mp, final int what, final int extra) {
                AppLog.w("Error loading Video: what=" + what + ", extra=" + extra);
                if (NetworkUtils.isConnected(getActivity())) {
                    showError(null);
                } else {
                    showError(UiDataLoadErrorFactory.createDeviceOfflineError(getActivity()).getMessage());
                }
                return true;
            }
        });


        // Example: with list [A,B,C] and B playing, getIndexForPrevious gives 0, so A starts and
        // this button is hidden. The two helpers then recompute both buttons and labels from the
        // new mUri.
        mPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                int finalIndex = getIndexForPrevious();

                final MovieItemInfo itemInfo = mAdditionalItems.get(finalIndex);
                mUri = Uri.parse(itemInfo.getUri());
                sendBroadcast(mUri);
                tryStart();
                if (finalIndex == 0) {
                    v.setVisibility(View.GONE);
                } else {
                    v.setVisibility(View.VISIBLE);
                }
                setupNextVisibility();
                setupPreviousVisibility();
            }
        });

        // Example: with [A,B,C] and B playing, the index is 2, which equals size - 1, so C starts
        // and the next button hides.
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final int size = mAdditionalItems.size();
                int finalIndex = getIndexForNext();

                final MovieItemInfo itemInfo = mAdditionalItems.get(finalIndex);
                mUri = Uri.parse(itemInfo.getUri());
                sendBroadcast(mUri);
                tryStart();
                if (finalIndex == size - 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.setVisibility(View.VISIBLE);
                }
                setupNextVisibility();
                setupPreviousVisibility();

            }
        });

        setupPreviousVisibility();
        setupNextVisibility();

        this.savedInstanceState = savedInstanceState;
        // The progress view shows until rendering starts; playback itself begins when onResume
        // calls tryStart.
        mUiStateWrapper.showProgress();

        return view;
    }

    /**
     * Applies the low bottom margin to both buttons, used while the controller is hidden.
     */
    private void bumpDownTitleButtons() {
        final FrameLayout.LayoutParams nextParams = (FrameLayout.LayoutParams) mNext.getLayoutParams();
        nextParams.bottomMargin = titleButtonsBottomMarginLow;
        mNext.setLayoutParams(nextParams);

        final FrameLayout.LayoutParams previousParams = (FrameLayout.LayoutParams) mPrevious.getLayoutParams();
        previousParams.bottomMargin = titleButtonsBottomMarginLow;
        mPrevious.setLayoutParams(previousParams);
    }

    /**
     * Applies the high bottom margin to both buttons, so they sit above the visible controller.
     */
    private void bumpUpTitleButtons() {
        final FrameLayout.LayoutParams nextParams = (FrameLayout.LayoutParams) mNext.getLayoutParams();
        nextParams.bottomMargin = titleButtonsBottomMarginHigh;
        mNext.setLayoutParams(nextParams);

        final FrameLayout.LayoutParams previousParams = (FrameLayout.LayoutParams) mPrevious.getLayoutParams();
        previousParams.bottomMargin = titleButtonsBottomMarginHigh;
        mPrevious.setLayoutParams(previousParams);
    }


    /**
     * Announces the new URI to any receiver registered for VIDEO_CHANGED_ACTION.
     */
    private void sendBroadcast(final Uri uri) {
        final Intent intent = new Intent(VIDEO_CHANGED_ACTION);
        intent.putExtra(VIDEO_CHANGED_URL, uri.toString());
        getActivity().sendBroadcast(intent);
    }

    /**
     * Linear scan comparing mUri with each parsed item URI. If nothing matches, the base index
     * stays 0, so the result is 1.
     */
    private int getIndexForNext() {
        final int size = mAdditionalItems.size();
        int finalIndex = 0;
        for (int i = 0; i < size; i++) {
            MovieItemInfo info = mAdditionalItems.get(i);
            if (mUri.compareTo(Uri.parse(info.getUri())) == 0) {
                finalIndex = i;
                break;
            }
        }
        return finalIndex + 1;
    }

    /**
     * Same scan minus one; for example, a match at index 2 gives 1.
     */
    private int getIndexForPrevious() {
        final int size = mAdditionalItems.size();
        int finalIndex = 0;
        for (int i = 0; i < size; i++) {
            MovieItemInfo info = mAdditionalItems.get(i);
            if (mUri.compareTo(Uri.parse(info.getUri())) == 0) {
                finalIndex = i;
                break;
            }
        }
        return finalIndex - 1;
    }

    /**
     * Returns 0 when nothing matches, so an unknown URI is treated as the first item and previous
     * stays hidden.
     */
    private int getIndexForCurrent() {
        final int size = mAdditionalItems.size();
        int finalIndex = 0;
        for (int i = 0; i < size; i++) {
            MovieItemInfo info = mAdditionalItems.get(i);
            if (mUri.compareTo(Uri.parse(info.getUri())) == 0) {
                finalIndex = i;
                break;
            }
        }
        return finalIndex;
    }


    /**
     * Next is hidden for an empty or null list, or when the current item is last. Its label shows
     * the next title only in landscape; when the list is empty the label is left untouched.
     */
    private void setupNextVisibility() {
        final int size = mAdditionalItems == null ? 0 : mAdditionalItems.size();
        if (size == 0) {
            mNext.setVisibility(View.GONE);
        } else {
            if (getIndexForCurrent() == size - 1) {
                mNext.setVisibility(View.GONE);
                mNextLabel.setVisibility(View.GONE);
            } else {
                mNext.setVisibility(View.VISIBLE);
                if (isLandscape()) {
                    mNextLabel.setVisibility(View.VISIBLE);
                    mNextLabel.setText(mAdditionalItems.get(getIndexForNext()).getTitle());
                } else {
                    mNextLabel.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Mirror of setupNextVisibility: hidden at index 0, label with the previous title only in
     * landscape.
     */
    private void setupPreviousVisibility() {
        final int size = mAdditionalItems == null ? 0 : mAdditionalItems.size();
        if (size == 0) {
            mPrevious.setVisibility(View.GONE);
        } else {
            if (getIndexForCurrent() == 0) {
                mPrevious.setVisibility(View.GONE);
                mPreviousLabel.setVisibility(View.GONE);
            } else {
                mPrevious.setVisibility(View.VISIBLE);
                if (isLandscape()) {
                    mPreviousLabel.setVisibility(View.VISIBLE);
                    mPreviousLabel.setText(mAdditionalItems.get(getIndexForPrevious()).getTitle());
                } else {
                    mPreviousLabel.setVisibility(View.GONE);
                }
            }
        }
    }


    private boolean isLandscape() {
        return getResources().getBoolean(R.bool.isLandscape);
    }

    @OnClick(R.id.close)
    protected void onClose() {
        getActivity().finish();
    }


    /**
     * Runs only in list mode. Portrait uses the passed height, with a top margin of y minus the
     * status bar height; for example, y=300 and a 72px bar give 228. Landscape fills the parent
     * with no top margin and moves close below the status bar instead.
     */
    private void calculateVideoSize() {
        if (height != 0) {
            final boolean is_landscape = getResources().getBoolean(R.bool.isLandscape);
            mContent.getLayoutParams().height = is_landscape ? ViewGroup.LayoutParams.MATCH_PARENT : height;
            ((ViewGroup.MarginLayoutParams) mContent.getLayoutParams()).topMargin = is_landscape ? 0 : (y - getStatusBarHeight());
            ((ViewGroup.MarginLayoutParams) mClose.getLayoutParams()).topMargin = is_landscape ? getStatusBarHeight() : 0;
        }
    }


    /**
     * Looks up the platform dimension by name and returns 0 if it is not found.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        // In onResume, tryStart sets the URI again and seeks only to a saved or argument position,
        // not to where this pause happened.
        if (mVideoView.canPause()) {
            mVideoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        tryStart();
    }

    /**
     * Leaves fullscreen so the error view is usable; its retry click calls tryStart again, which
     * checks the connection again.
     */
    private void showError(final CharSequence message) {
        toggleFullScreen(false);
        AppLog.d("Showing offline error");
        mUiStateWrapper.showError(message, new QuoteOnClickListenerWrapper(new android.view.View.OnClickListener() {
            public void onClick(final android.view.View view) {
                tryStart();
            }
        }));
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switchNavigationBar();
        calculateVideoSize();
        setupPreviousVisibility();
        setupNextVisibility();
    }

    /**
     * enabled hides the status bar and dims; disabled keeps only the layout flags.
     * switchNavigationBar then layers the orientation flags on top, so in landscape the bars stay
     * hidden either way.
     */
    private void toggleFullScreen(final boolean enabled) {
        if (getActivity() != null) {
            final View decorView = getActivity().getWindow().getDecorView();
            if (enabled) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            switchNavigationBar();
        }
    }

    /**
     * Works on the current flags: landscape adds immersive, hidden navigation and fullscreen.
     * Portrait clears all of these, including LAYOUT_STABLE, which undoes whatever
     * toggleFullScreen set.
     */
    private void switchNavigationBar() {
        if (getActivity() != null) {
            final View decorView = getActivity().getWindow().getDecorView();
            int uiOptions = decorView.getSystemUiVisibility();

            if (getResources().getBoolean(R.bool.isLandscape)) {
                uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN; //hide status bar
                uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE;        //immersive
                uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; //hide nav
            } else {
                uiOptions &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                uiOptions &= ~View.SYSTEM_UI_FLAG_FULLSCREEN; //show status bar
                uiOptions &= ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                uiOptions &= ~View.SYSTEM_UI_FLAG_LOW_PROFILE;
                uiOptions &= ~View.SYSTEM_UI_FLAG_IMMERSIVE;        //immersive
                uiOptions &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; //show nav
            }

            decorView.setSystemUiVisibility(uiOptions);
        }
    }


    /**
     * The saved position is used once and then nulled, so later navigation does not seek back to
     * it. The argument position is never cleared.
     */
    private void tryStart() {
        if (NetworkUtils.isConnected(getActivity())) {
            AppLog.d("Connected - Starting Video");
            toggleFullScreen(true);
            mUiStateWrapper.showProgress();
            mVideoView.setVideoURI(mUri);
            if (savedInstanceState != null) {
                mVideoView.seekTo(savedInstanceState.getInt("currentPosition"));
                savedInstanceState = null;
            } else if (getArguments().containsKey(EXTRA_VIDEO_CURRENT_POSITION)) {
                mVideoView.seekTo(getArguments().getInt(EXTRA_VIDEO_CURRENT_POSITION));
            }
            mVideoView.start();
        } else {
            showError(UiDataLoadErrorFactory.createDeviceOfflineError(getActivity()).getMessage());
        }
    }


    /**
     * List-mode factory; y, height and the movie list come from the activity intent.
     */
    public static Fragment getInstance(final Uri uri, final int y, final int height, final ArrayList<MovieItemInfo> additionalMovies) {
        final Fragment fragment = new VideoPlayerFragment();
        final Bundle args = new Bundle();
        args.putParcelable(EXTRA_VIDEO_URI, uri);
        args.putInt(EXTRA_VIDEO_Y, y);
        args.putInt(EXTRA_VIDEO_HEIGHT, height);
        args.putSerializable(EXTRA_VIDEOS, additionalMovies);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resume-mode factory; no list is set, so previous/next stay hidden.
     */
    public static Fragment getInstance(final Uri uri, int seekPosition) {
        final Fragment fragment = new VideoPlayerFragment();
        final Bundle args = new Bundle();
        args.putParcelable(EXTRA_VIDEO_URI, uri);
        args.putInt(EXTRA_VIDEO_CURRENT_POSITION, seekPosition);
        fragment.setArguments(args);
        return fragment;
    }
}
