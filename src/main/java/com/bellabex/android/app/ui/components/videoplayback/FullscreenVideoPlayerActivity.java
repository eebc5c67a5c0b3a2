/*
 * Plays one video full screen in landscape through ControlledVideoPlayerView, optionally with a
 * list of further videos to step through. The intent supplies the uri, the start position, the
 * list and the orientation flag. Each switch finds the current uri in the list, starts the
 * neighbouring item at position 0, broadcasts its uri and recomputes which of back and next are
 * visible. Turning to portrait finishes the activity and reports through the result code where
 * playback stood. The loading flag follows the preparing and prepared callbacks, so that result
 * can mark a video that was still loading.
 */
package com.bellabex.android.app.ui.components.videoplayback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;
import com.bellabex.android.app.ui.core.common.activity.orientation.OriantationPreferring;
import com.bellabex.android.app.ui.core.common.activity.orientation.PreferredOrientation;

import java.util.ArrayList;
import java.util.List;

public class FullscreenVideoPlayerActivity extends BaseActivity implements OriantationPreferring {

	private Uri mUri;
	private ControlledVideoPlayerView videoPlayer;
	private View videoProgressLay;

	private int currentPosition;
	private List<MovieItemInfo> mAdditionalItems;
	private boolean invert;
	private boolean loading;


	@Override
	public PreferredOrientation getPreferredOrientation() {
		return invert ? PreferredOrientation.REVERSE_LANDSCAPE : PreferredOrientation.LANDSCAPE;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// invert is read before super.onCreate, so it is already set while the base class's
		// onCreate runs.
		invert = getIntent().getBooleanExtra("invert", false);
		super.onCreate(savedInstanceState);


		mUri = getIntent().getData();
		// The list may be null. In that case the back and next buttons are hidden, and the
		// visibility setup treats the list as size 0.
		mAdditionalItems = (ArrayList<MovieItemInfo>) getIntent().getSerializableExtra(VideoPlayerFragment.EXTRA_VIDEOS);
		currentPosition = getIntent().getIntExtra("currentPosition", 0);
		setContentView(R.layout.fullscreen_video_player);
		videoProgressLay = findViewById(R.id.video_progress_lay);
		videoProgressLay.setAlpha(0);
		videoPlayer = (ControlledVideoPlayerView) findViewById(R.id.video_player);
		if (mAdditionalItems == null) {
			videoPlayer.hidePrevNextButtons();
		}
		videoPlayer.setListener(new ControlledVideoPlayerView.ControlledVideoPlayerAdapter() {
			@Override
			public void onPreparing() {
				loading = true;
				videoProgressLay.animate()
						.alpha(1)
						.setDuration(300)
						.start();
			}

			@Override
			public void onPrepared() {
				loading = false;
				videoProgressLay.animate()
						.alpha(0)
						.setDuration(300)
						.start();
			}

			@Override
			public void onBack() {
				prev();
			}

			@Override
			public void onNext() {
				next();
			}

			@Override
			public void onStop() {
				// Advances on its own only while next is visible, that is, while a later item
				// exists. This also fires when play gives up for lack of a network.
				if (videoPlayer.nextBtn.getVisibility() == View.VISIBLE) {
					next();
				}
			}

		});
		videoPlayer.setBackgroundColor(Color.BLACK);
		start();
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		setupNextVisibility();
		setupPreviousVisibility();
	}

	/**
	 * Sets the source, seeks to the saved position, then plays. Without a connection setVideoUri
	 * returns early, and play shows the no-network dialog instead.
	 */
	private void start() {
		videoPlayer.setVideoUri(mUri);
		videoPlayer.getVideoPlayerView().seekTo(currentPosition);
		videoPlayer.play();
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK, getIntent());
		super.onBackPressed();
	}

	@Override
	public void onOrientationChanged(Orientation orientation) {
		super.onOrientationChanged(orientation);
		if (orientation.isPortrait()) {
			if (videoPlayer.isPlaying()) {
				int position = videoPlayer.videoPlayerView.getCurrentPosition();
				// Example: playing at 0 ms gives result 1, playing at 5300 ms gives 5300, and
				// paused and not loading gives RESULT_OK (-1). Raising 0 to 1 keeps the result
				// from matching RESULT_CANCELED, which is 0.
				if (position == 0) {
					position = 1;
				}
				setResult(position, getIntent());
			} else {
				if (loading) {
					setResult(1, getIntent());
				} else {
					setResult(RESULT_OK, getIntent());
				}
			}
			finish();
		}
	}

	private void prev() {
		// The index comes from the current mUri, so it must be computed before mUri is replaced
		// with the new item's uri.
		int finalIndex = getIndexForPrevious();
		MovieItemInfo itemInfo = mAdditionalItems.get(finalIndex);
		mUri = Uri.parse(itemInfo.getUri());
		sendBroadcast(mUri);
		currentPosition = 0;
		start();
		// Both setup calls below recompute back and next from the new uri, which overrides this
		// direct toggle.
		if (finalIndex == 0) {
			videoPlayer.backBtn.setVisibility(View.GONE);
		} else {
			videoPlayer.backBtn.setVisibility(View.VISIBLE);
		}
		setupNextVisibility();
		setupPreviousVisibility();
	}

	private void next() {
		// Like prev, but one step forward. For example, with a list of 3 and the current uri at
		// index 1, it plays index 2 and hides next.
		int size = mAdditionalItems.size();
		int finalIndex = getIndexForNext();
		MovieItemInfo itemInfo = mAdditionalItems.get(finalIndex);
		mUri = Uri.parse(itemInfo.getUri());
		sendBroadcast(mUri);
		currentPosition = 0;
		start();
		if (finalIndex == size - 1) {
			videoPlayer.nextBtn.setVisibility(View.GONE);
		} else {
			videoPlayer.nextBtn.setVisibility(View.VISIBLE);
		}
		setupNextVisibility();
		setupPreviousVisibility();
	}

	private void sendBroadcast(Uri mUri) {
		// Sends the new uri as a string extra under the fragment's video-changed action.
		Intent intent = new Intent(VideoPlayerFragment.VIDEO_CHANGED_ACTION);
		intent.putExtra(VideoPlayerFragment.VIDEO_CHANGED_URL, mUri.toString());
		sendBroadcast(intent);
	}

	/**
	 * Linear search comparing each item's parsed uri with mUri. If no item matches, the index
	 * stays 0 and the result is 1; if the match is at index 1 of 3, the result is 2.
	 */
	private int getIndexForNext() {
		int size = mAdditionalItems.size();
		int finalIndex = 0;
		for (int i = 0; i < size; i++) {
			MovieItemInfo itemInfo = mAdditionalItems.get(i);
			if (mUri.compareTo(Uri.parse(itemInfo.getUri())) == 0) {
				finalIndex = i;
				break;
			}
		}
		finalIndex++;
		return finalIndex;
	}

	/**
	 * Same search as getIndexForNext, stepping back instead. A match at index 0 gives -1, and so
	 * does a uri that matches no item.
	 */
	private int getIndexForPrevious() {
		int size = mAdditionalItems.size();
		int finalIndex = 0;
		for (int i = 0; i < size; i++) {
			MovieItemInfo itemInfo = mAdditionalItems.get(i);
			if (mUri.compareTo(Uri.parse(itemInfo.getUri())) == 0) {
				finalIndex = i;
				break;
			}
		}
		finalIndex--;
		return finalIndex;
	}

	/**
	 * Returns 0 when no item matches, the same as a match on the first item.
	 */
	private int getIndexForCurrent() {
		int size = mAdditionalItems.size();
		int finalIndex = 0;
		for (int i = 0; i < size; i++) {
			MovieItemInfo itemInfo = mAdditionalItems.get(i);
			if (mUri.compareTo(Uri.parse(itemInfo.getUri())) == 0) {
				finalIndex = i;
				break;
			}
		}
		return finalIndex;
	}

	private void setupNextVisibility() {
		// Next is hidden when there is no list or when the current item is last. For example, with
		// size 3 and the current item at index 2, it is hidden.
		int size = mAdditionalItems == null ? 0 : mAdditionalItems.size();
		if (size == 0) {
			videoPlayer.nextBtn.setVisibility(View.GONE);
		} else {
			if (getIndexForCurrent() == size - 1) {
				videoPlayer.nextBtn.setVisibility(View.GONE);
			} else {
				videoPlayer.nextBtn.setVisibility(View.VISIBLE);
			}
		}
	}

	private void setupPreviousVisibility() {
		// Back is hidden when there is no list or when the current item is first, which includes a
		// uri that matches no item.
		int size = mAdditionalItems == null ? 0 : mAdditionalItems.size();
		if (size == 0) {
			videoPlayer.backBtn.setVisibility(View.GONE);
		} else {
			if (getIndexForCurrent() == 0) {
				videoPlayer.backBtn.setVisibility(View.GONE);
			} else {
				videoPlayer.backBtn.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Packs the extras that onCreate reads. The list travels under VideoPlayerFragment's key, and
	 * the uri travels as the intent data.
	 */
	public static Intent createIntent(Context context, Uri uri, int currentPosition, ArrayList<MovieItemInfo> additionalMovies, boolean invert) {
		Intent intent = new Intent(context, FullscreenVideoPlayerActivity.class);
		intent.setData(uri);
		intent.putExtra("currentPosition", currentPosition);
		intent.putExtra("invert", invert);
		intent.putExtra(VideoPlayerFragment.EXTRA_VIDEOS, additionalMovies);
		return intent;
	}
}
