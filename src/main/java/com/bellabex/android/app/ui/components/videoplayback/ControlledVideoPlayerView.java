/*
 * Wraps a video view in a frame with an overlay of play, pause, back and next buttons and a seek
 * bar, and reports playback events to one optional listener. Inflation wires every click and media
 * callback. play, pause and stop keep the playing flag and the play/pause button swap in step and
 * notify the listener. While playback runs, a handler repeats a runnable every 200 ms to copy
 * duration and position into the seek bar; stop, error and detach remove it. Tapping the frame
 * shows the buttons and restarts a 2-second timer that fades them out.
 */
package com.bellabex.android.app.ui.components.videoplayback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bellabex.android.app.R;
import com.bellabex.android.core.utils.NetworkUtils;

import java.util.ArrayList;

public class ControlledVideoPlayerView extends FrameLayout {
	private ArrayList<MovieItemInfo> moviesInfo;

	public ArrayList<MovieItemInfo> getMoviesInfo() {
		return moviesInfo;
	}

	public ControlledVideoPlayerView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflateView(inflater);
	}

	/**
	 * Pending hide task, kept so that a new tap or button press can cancel it before queueing
	 * another.
	 */
	private Runnable buttonsAutoHide;
	@InjectView(R.id.buttons_lay)
	protected View buttonsLay;
	@InjectView(R.id.play_btn)
	protected View playBtn;
	@InjectView(R.id.pause_btn)
	protected View pauseBtn;
	@InjectView(R.id.next_btn)
	protected View nextBtn;
	@InjectView(R.id.back_btn)
	protected View backBtn;
	@InjectView(R.id.kkkk)
	protected VideoPlayerView videoPlayerView;
	/**
	 * Set by a successful play and cleared by pause, stop, error or reset; the info and prepared
	 * callbacks forward to the listener only while it is true.
	 */
	private boolean playing;
	private Uri uri;
	private ControlledVideoPlayerListener listener;
	@InjectView(R.id.seek)
	protected SeekBar seekBar;
	private Handler handler = new Handler();
	/**
	 * Reposts itself every 200 ms, so a single post keeps it running until removeCallbacks.
	 * Setting the max on every tick picks up the duration once the source reports it.
	 */
	private Runnable seekBarRunnable = new Runnable() {

		@Override
		public void run() {
			seekBar.setMax(videoPlayerView.getDuration());
			seekBar.setProgress(videoPlayerView.getCurrentPosition());
			handler.postDelayed(this, 200);
		}
	};

	public ControlledVideoPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflateView(inflater);
	}

	/**
	 * Clears earlier children first, so reset can rebuild the layout into the same frame without
	 * duplicates. Injection has to come before the listener setup below, because those listeners
	 * attach to the injected fields.
	 */
	private void inflateView(LayoutInflater inflater) {
		removeAllViews();
		inflater.inflate(R.layout.controlled_video_player_view, this);
		ButterKnife.inject(this);

		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				scheduleButtonsAutoHide();
				setButtonsVisible(true);
			}
		});
		buttonsLay = findViewById(R.id.buttons_lay);
		// The buttons start hidden and fully transparent, the same state a finished fade-out
		// leaves, so the first tap fades them in from zero.
		buttonsLay.setVisibility(View.GONE);
		buttonsLay.setAlpha(0);

		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onBack();
				}
				// Every button press restarts the hide timer, so the overlay stays up for 2
				// seconds after the last interaction.
				scheduleButtonsAutoHide();
			}
		});
		playBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				play();
				scheduleButtonsAutoHide();
			}
		});
		pauseBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pause();
				scheduleButtonsAutoHide();
			}
		});
		nextBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onNext();
				}
				scheduleButtonsAutoHide();
			}
		});
		videoPlayerView = (VideoPlayerView) findViewById(R.id.kkkk);
		videoPlayerView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				// Buffering start and end map to preparing and prepared. Returning false leaves
				// the info event unhandled.
				if (listener != null && playing) {
					switch (what) {
						case MediaPlayer.MEDIA_INFO_BUFFERING_END:
							listener.onPrepared();
							break;
						case MediaPlayer.MEDIA_INFO_BUFFERING_START:
							listener.onPreparing();
							break;
					}
				}
				return false;
			}
		});
		videoPlayerView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				if (listener != null && playing) {
					listener.onPrepared();
				}
			}
		});
		videoPlayerView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Returns the controls to the paused state and stops the seek updates before the
				// listener hears onError. The dialog is shown only while the view has a window
				// token. Its message and button texts are looked up by name among the platform's
				// own string resources. Returning true marks the error as handled.
				if (videoPlayerView.isPlaying()) {
					videoPlayerView.stopPlayback();
				}
				handler.removeCallbacks(seekBarRunnable);
				playing = false;
				playBtn.setVisibility(View.VISIBLE);
				pauseBtn.setVisibility(View.GONE);
				if (listener != null) {
					listener.onError();
				}
				if (getWindowToken() != null) {
					int messageId;
					if (what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
						messageId = Resources.getSystem().getIdentifier("VideoView_error_text_invalid_progressive_playback", "string", "android");
					} else {
						messageId = Resources.getSystem().getIdentifier("VideoView_error_text_unknown", "string", "android");
					}
					int okId = Resources.getSystem().getIdentifier("VideoView_error_button", "string", "android");
					new AlertDialog.Builder(getContext(), R.style.Bellabex_AppTheme_Dialog)
							.setMessage(Resources.getSystem().getString(messageId))
							.setPositiveButton(Resources.getSystem().getString(okId), null)
							.setCancelable(false)
							.show();
				}
				return true;
			}
		});
		videoPlayerView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				stop();
			}
		});
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only drags by the user seek the video. The progress that seekBarRunnable sets
				// arrives with fromUser false and is ignored, so the updates do not turn into
				// seeks.
				if (fromUser) {
					videoPlayerView.seekTo(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
	}

	public void setMoviesInfo(ArrayList<MovieItemInfo> moviesInfos) {
		this.moviesInfo = moviesInfos;
	}


	public void setVideoUri(String uri) {
		if (uri != null) {
			setVideoUri(Uri.parse(uri));
		}
	}

	/**
	 * Without a network connection this does nothing, and the previous uri and source stay in
	 * place. Otherwise the listener gets onPreparing at once. onPrepared follows from the prepared
	 * callback only if playing is already set by then.
	 */
	public void setVideoUri(Uri uri) {
		if (!NetworkUtils.isConnected(getContext())) return;
		this.uri = uri;
		videoPlayerView.setVideoURI(this.uri);
		if (listener != null) {
			listener.onPreparing();
		}
	}

	public Uri getVideoUri() {
		return uri;
	}

	public void setListener(ControlledVideoPlayerListener listener) {
		this.listener = listener;
	}

	public boolean isButtonsVisible() {
		return buttonsLay.getVisibility() != View.GONE;
	}

	/**
	 * No-op when already in the requested state. Visibility becomes GONE only when the fade-out
	 * ends, so a show request while the view is still fading out fades it back in. Clearing the
	 * listener on fade-in keeps the hide callback off the new animation.
	 */
	public void setButtonsVisible(boolean buttonsVisible) {
		// Example: if the layer is VISIBLE at alpha 0.4 partway through a fade, a show request
		// gets past this check because alpha is not 1. A hide request while VISIBLE always
		// proceeds, and a hide request while GONE returns here.
		if (buttonsVisible == isButtonsVisible() && (!buttonsVisible || buttonsLay.getAlpha() == 1)) return;
		if (buttonsVisible) {
			buttonsLay.setVisibility(View.VISIBLE);
			buttonsLay.animate()
					.setListener(null)
					.alpha(1)
					.setDuration(300)
					.start();
		} else {
			buttonsLay.animate()
					.alpha(0)
					.setDuration(300)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							buttonsLay.setVisibility(View.GONE);
						}
					})
					.start();
		}
	}

	/**
	 * Cancels the pending task first, so only one hide is queued at a time. The new task runs on
	 * the buttons layer 2000 ms later.
	 */
	private void scheduleButtonsAutoHide() {
		cancelButtonAutoHide();
		buttonsLay.postDelayed(buttonsAutoHide = new Runnable() {
			@Override
			public void run() {
				setButtonsVisible(false);
			}
		}, 2000);
	}

	private void cancelButtonAutoHide() {
		if (buttonsAutoHide != null) {
			buttonsLay.removeCallbacks(buttonsAutoHide);
			buttonsAutoHide = null;
		}
	}

	public boolean isPlaying() {
		return playing;
	}

	public void play() {
		// With no connection, this shows a dialog and reports onStop instead of starting, so a
		// listener that acts on onStop also runs on this path.
		if (!NetworkUtils.isConnected(getContext())) {
			int okId = Resources.getSystem().getIdentifier("VideoView_error_button", "string", "android");
			new AlertDialog.Builder(getContext(), R.style.Bellabex_AppTheme_Dialog)
					.setMessage(getContext().getString(R.string.no_network_connection))
					.setPositiveButton(Resources.getSystem().getString(okId), null)
					.setCancelable(false)
					.show();

			if (listener != null) {
				listener.onStop();
			}
			return;
		}
		handler.post(seekBarRunnable);
		// The start, the button swap and onStart happen only on the change from not playing; when
		// the view is already playing, only the seek updater is posted.
		if (!playing) {
			videoPlayerView.start();
			playBtn.setVisibility(View.GONE);
			pauseBtn.setVisibility(View.VISIBLE);
			playing = true;
			if (listener != null) {
				listener.onStart();
			}
		}
	}

	public void pause() {
		if (playing) {
			videoPlayerView.pause();
			playBtn.setVisibility(View.VISIBLE);
			pauseBtn.setVisibility(View.GONE);
			playing = false;
			if (listener != null) {
				listener.onPause();
			}
		}
	}

	public void stop() {
		// The seek updater is removed in every case. The rewind to 0, the button swap and onStop
		// happen only when the view is playing, and completion calls this, so a finished video is
		// left paused at its start.
		handler.removeCallbacks(seekBarRunnable);
		if (playing) {
			videoPlayerView.pause();
			videoPlayerView.seekTo(0);
			playBtn.setVisibility(View.VISIBLE);
			pauseBtn.setVisibility(View.GONE);
			playing = false;
			if (listener != null) {
				listener.onStop();
			}
		}
	}

	public void reset() {
		// The listener is dropped before re-inflating, so the new callbacks report to nobody until
		// setListener is called again. The injected fields then point at the new views.
		listener = null;
		playing = false;
		removeAllViews();
		inflateView((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}

	public void hidePrevNextButtons() {
		nextBtn.setVisibility(GONE);
		backBtn.setVisibility(GONE);
	}

	public void hideSeekBar() {
		seekBar.setVisibility(GONE);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the 200 ms seek loop, so the handler does not keep reposting after the view leaves
		// its window.
		handler.removeCallbacks(seekBarRunnable);
	}

	public VideoPlayerView getVideoPlayerView() {
		return videoPlayerView;
	}

	/**
	 * onBack and onNext only report button presses; moving between videos is left to the
	 * implementer.
	 */
	public interface ControlledVideoPlayerListener {
		public void onError();

		public void onPreparing();

		public void onPrepared();

		public void onBack();

		public void onStart();

		public void onPause();

		public void onStop();

		public void onNext();
	}

	/**
	 * Implements every callback as empty, so a caller overrides only the events it needs.
	 */
	public static class ControlledVideoPlayerAdapter implements ControlledVideoPlayerListener {

		@Override
		public void onError() {

		}

		@Override
		public void onPreparing() {

		}

		@Override
		public void onPrepared() {

		}

		@Override
		public void onBack() {

		}

		@Override
		public void onStart() {

		}

		@Override
		public void onPause() {

		}

		@Override
		public void onStop() {

		}

		@Override
		public void onNext() {

		}
	}
}
