/*
 * Shows one movie's details screen: header image, title, status line, an optional inline trailer
 * player, and a two-tab pager of info and show times. The screen starts from either a whole Movie
 * parcel, converted on the spot, or a movie id loaded asynchronously. Both paths set the shared
 * movie field and then call updateUi, which binds every view and refreshes the options menu. The
 * menu offers share, add-to-calendar and favorite; favorite flips locally first and flips back if
 * the server call fails. An added calendar event is detected by comparing the calendar's next
 * event id before and after the calendar screen. Playing video is handed to a fullscreen activity
 * on rotation and resumes inline at the position it returns.
 */
package com.bellabex.android.app.ui.components.movies.moviedetails;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.data.api.bellabex.models.Status;
import com.bellabex.android.app.data.api.bellabex.models.StatusResponse;
import com.bellabex.android.app.data.api.bellabex.usecases.SetMovieFavorite;
import com.bellabex.android.app.data.converter.moviefeed.MovieItemConverter;
import com.bellabex.android.app.data.converter.moviefeed.filters.movieblocks.MovieFeedMovieCreatorResolver;
import com.bellabex.android.app.data.converter.moviefeed.filters.movieblocks.RelativeTime;
import com.bellabex.android.app.data.loader.item.MovieIemDataLoader;
import com.bellabex.android.app.data.loader.item.base.DataItemLoaderCallback;
import com.bellabex.android.app.data.model.CalendarPayload;
import com.bellabex.android.app.ui.components.movies.moviedetails.info.MovieDetailsInfoFragment;
import com.bellabex.android.app.ui.components.movies.moviedetails.showtimes.MovieShowTimesFragment;
import com.bellabex.android.app.ui.components.movies.moviefeed.MovieFeedFragment;
import com.bellabex.android.app.ui.components.videoplayback.ControlledVideoPlayerView;
import com.bellabex.android.app.ui.components.videoplayback.FullscreenVideoPlayerActivity;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;
import com.bellabex.android.app.ui.core.common.error.UiDataLoadError;
import com.bellabex.android.app.ui.core.common.viewpager.SmartFragmentPagerAdapter;
import com.bellabex.android.app.ui.core.common.viewpager.SmartFragmentPagerPages;
import com.bellabex.android.app.ui.utils.ViewUtils;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.app.util.PermissionsUtils;
import com.bellabex.android.common.model.movies.Movie;
import com.bellabex.android.common.util.AnalyticsLogger;
import com.bellabex.android.core.internal.providers.database.BellabexDatabase;
import com.bellabex.android.ui.font.BellabexTypeface;
import com.bellabex.android.ui.model.MovieFeedMovie;

import rx.functions.Action1;

public class MovieDetailsActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {
	private static final int IMAGE_PLACEHOLDER = R.drawable.default_img_placeholder;
	/**
	 * Extra key for a whole parcelled Movie; onCreate checks it before the id extra.
	 */
	private static final String MOVIE_TO_BE_SHOWN = "MOVIE_TO_BE_SHOWN";
	/**
	 * Extra key for a bare movie id, namespaced with the class name.
	 */
	private static final String EXTRA_CONTENT_ID = MovieDetailsActivity.class.getName() + ".EXTRA_CONTENT_ID";
	/**
	 * Request code for the calendar screen, matched in onActivityResult to decide whether an event
	 * was added.
	 */
	private static final int CALENDAR_REQUEST = 2134;

	@InjectView(R.id.appbarLayout)
	protected AppBarLayout mAppBarLayout;
	@InjectView(R.id.image)
	protected ImageView mImage;
	@InjectView(R.id.play_button)
	protected View playButton;
	@InjectView(R.id.image_lay)
	protected View imageLay;
	@InjectView(R.id.video_player)
	protected ControlledVideoPlayerView videoPlayer;
	@InjectView(R.id.video_progress_lay)
	protected View videoProgressLay;
	@InjectView(R.id.status)
	protected TextView status;
	@InjectView(R.id.tabs)
	protected TabLayout tabs;
	@InjectView(R.id.title)
	protected TextView title;
	@InjectView(R.id.view_pager)
	protected ViewPager viewPager;

	/**
	 * Set by either load overload. It stays null until an id load succeeds, which is why the menu
	 * and logging code check it.
	 */
	private MovieFeedMovie movie;
	/**
	 * Held so favorite toggles can swap the icon. It is null before the menu is first created, and
	 * setFavoriteIcon skips it then.
	 */
	private MenuItem starItem;
	//Keep track of the last calendar event ID
	private long lastEventId = 0;

	/**
	 * Delegates to the id variant, so the screen reloads the movie by id instead of using the
	 * passed object.
	 */
	public static Intent getIntent(Context context, MovieFeedMovie movie) {
		return getIntent(context, movie.getId());
	}

	public static Intent getIntent(Context context, String movieId) {
		Intent intent = new Intent(context, MovieDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_CONTENT_ID, movieId);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * Passes the whole movie as a parcelable, which lets onCreate skip the loader and convert it
	 * directly.
	 */
	public static Intent getIntent(Context context, Movie movie) {
		Intent intent = new Intent(context, MovieDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable(MOVIE_TO_BE_SHOWN, movie);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * On success the result becomes the movie field and the UI is bound. On error only a
	 * notification is shown and movie stays null, so share and calendar stay hidden and favorite
	 * clicks are ignored.
	 */
	private void load(@NonNull final String movieId) {
		AppLog.d("Loading movie: " + movieId);
		MovieIemDataLoader loader = new MovieIemDataLoader(this);
		loader.setCallback(new DataItemLoaderCallback<MovieFeedMovie>() {

			@Override
			public void onError(UiDataLoadError error) {
				getNotificationController().showNotification("Error loading movie (" + movieId + "): " + error);
			}

			@Override
			public void onSuccess(MovieFeedMovie result) {
				movie = result;
				updateUi();
			}
		});

		loader.loadData(movieId);
	}

	/**
	 * Converts synchronously, so updateUi runs before onCreate returns.
	 */
	private void load(@NonNull Movie movie) {
		AppLog.d("Loading movie: " + movie.getMovieId());
		this.movie = new MovieItemConverter(this).convert(movie);
		updateUi();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_details);
		// Must follow setContentView, because the generated injector looks the views up in the
		// inflated layout.
		ButterKnife.inject(this);

		getBellabexActionbar().setTitle("");
		getBellabexActionbar().goTransparent();
		getBellabexActionbar().setBackDrawable(R.drawable.back_round_icon);


		// A parcelled movie takes priority. Only without it is the id extra used, falling back to
		// the literal "nomovie" when that extra is absent too.
		Movie movie = getIntent().getExtras().getParcelable(MOVIE_TO_BE_SHOWN);
		String movieId = getIntent().getExtras().getString(EXTRA_CONTENT_ID, "nomovie");

		if (movie != null) {
			load(movie);
		} else {
			load(movieId);
		}

	}

	@Override
	protected void onPause() {
		// Stops inline playback before leaving, then logs the view-duration event for the current
		// movie.
		if (videoPlayer.isPlaying()) {
			videoPlayer.stop();
		}

		logUserLeaveEvent(movie);

		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_movie_details, menu);

		boolean isMovieDateSet = false;
		boolean movieNotScreenedYet = false;
		boolean isShareVisible = false;

		// With no movie yet, all three flags stay false. Calendar is offered only for a date
		// strictly between 0 and Long.MAX_VALUE that is not before the start of today; for
		// example, a date of yesterday evening makes movieNotScreenedYet true and hides the item.
		if (movie != null) {
			isShareVisible = movie.getSharePayload() != null && movie.getSharePayload().isSharable();
			RelativeTime relativeTime = RelativeTime.getForBeginningOfToday();
			isMovieDateSet = movie.getMovieDate() > 0 && movie.getMovieDate() < Long.MAX_VALUE;
			movieNotScreenedYet = movie.getMovieDate() < relativeTime.getReferencePoint();
		}

		MenuItem share = menu.findItem(R.id.action_share);
		share.setVisible(isShareVisible);

		menu.findItem(R.id.action_add_to_calendar).setVisible(isMovieDateSet && !movieNotScreenedYet);
		// Kept so later favorite toggles can update the icon without rebuilding the menu.
		starItem = menu.findItem(R.id.action_favorite);
		initMovieFavoriteIconState();

		return true;
	}

	private void initMovieFavoriteIconState() {
		if (movie != null) {
			setFavoriteIcon(movie.isFavorite());
		}
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
		// Turns the scroll offset into title opacity. With a total range of 300 px, an offset of
		// -150 gives 0.5, and fully collapsed (-300) gives 1.
		int maxScroll = appBarLayout.getTotalScrollRange();
		float percentage = (float) Math.abs(offset) / maxScroll;
		getBellabexActionbar().setTitleAlpha(percentage);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The fullscreen player returns the playback position as the result code, so it is passed
		// straight on as the position to resume from.
		if (requestCode == MovieFeedFragment.VIDEO_FULLSCREEN_REQUEST) {
			final int currentPosition = resultCode;
			playMovie(currentPosition);
		} else if (requestCode == CALENDAR_REQUEST) {
			// lastEventId holds the id the next event would get, recorded just before the calendar
			// opened; if that id has moved, an event was inserted. For example, a max id of 41
			// gives 42 before; after one insert the max is 42, giving 43, so the notification
			// shows and 43 becomes the new baseline.
			long currentEventId = getNewEventId();
			if (lastEventId != currentEventId) {
				//Added to calendar
				getNotificationController().showNotification(R.string.release_date_added_to_calendar);
				lastEventId = currentEventId;
			}
		}
	}

	private void playMovie(final int currentPosition) {
		// A result of -1 counts as no position, and the inline player is left as it is.
		if (currentPosition != -1) {

			// Hides the overlays at once and disables the play button. It then waits 500 ms before
			// loading the stream, seeking to the returned position and playing.
			videoProgressLay.setAlpha(0);
			playButton.setAlpha(0);
			playButton.setClickable(false);
			imageLay.setAlpha(0);

			videoPlayer.postDelayed((new Runnable() {
				@Override
				public void run() {
					videoPlayer.setVideoUri(movie.getVideoStreamUrl());
					videoPlayer.getVideoPlayerView().seekTo(currentPosition);
					videoPlayer.play();
				}
			}), 500);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		boolean isProcessed = true;
		// The action item's on-screen view, if any, which is passed on to the share and calendar
		// dispatchers.
		View view = findViewById(itemId);

		switch (itemId) {
			case R.id.action_share:
				logShareEvent(movie, "SHARE_MOVIE_DETAILS_SOURCE");
				getIntentDispatcher().share(view, movie);
				break;
			case R.id.action_add_to_calendar:
				if (movie != null) {
					openCalendarWithPermission(view);
				}
				break;
			case R.id.action_favorite:
				if (movie != null) {
					// Optimistic update: the flag and icon flip first, then the new value is sent.
					// On success it is written to the local movies table; a non-success code or an
					// error flips it back through onFavoriteError.
					toggleFavorite();
					new SetMovieFavorite(movie.getId(), movie.isFavorite()).performAndObserve()
							.subscribe(new Action1<StatusResponse>() {
								@Override
								public void call(StatusResponse statusResponse) {
									if (statusResponse.getReturnCode().equals(Status.SUCCESS)) {
										BellabexDatabase.getInstance().getMovies().setFeedFavorite(movie.getId(), movie.isFavorite());
									} else {
										onFavoriteError();
									}
								}
							}, new Action1<Throwable>() {
								@Override
								public void call(Throwable throwable) {
									onFavoriteError();
								}
							});
				}
				break;
			default:
				//Allow the activity to process
				isProcessed = super.onOptionsItemSelected(item);
				break;
		}
		//Return the result
		return isProcessed;
	}

	/**
	 * Shows a toast, then calls toggleFavorite again, which undoes the optimistic flip since
	 * toggling twice restores the original value.
	 */
	private void onFavoriteError() {
		Toast.makeText(MovieDetailsActivity.this, R.string.somethig_went_wrong, Toast.LENGTH_LONG).show();
		toggleFavorite();
	}

	private void toggleFavorite() {
		movie.setFavorite(!movie.isFavorite());
		setFavoriteIcon(movie.isFavorite());
	}

	private void setFavoriteIcon(boolean isFavorite) {
		if (starItem != null) {
			starItem.setIcon(isFavorite ? R.drawable.ic_star_on_lg : R.drawable.ic_star_off_lg);
		}
	}

	/**
	 * When permission has to be requested instead, onRequestPermissionsResult calls this method
	 * again with a null view, and that second check opens the calendar if the permissions now
	 * pass.
	 */
	private void openCalendarWithPermission(final View view) {
		PermissionsUtils.IPermissionListener listener = new PermissionsUtils.IPermissionListener() {
			@Override
			public void onPermissionGranted() {
				openCalendar(view);
			}
		};
		// The listener runs only when the permissions are granted. The request code is matched in
		// onRequestPermissionsResult.
		PermissionsUtils.checkPermissions(this, listener, PermissionsUtils.CALENDAR_REQUIRED_PERMISSIONS,
				PermissionsUtils.CHECK_CALENDAR_REQUIRED_PERMISSION_REQ_CODE);
	}

	/**
	 * Records the expected next event id before the calendar screen opens, so onActivityResult can
	 * tell whether an event was saved. The event starts at the movie date.
	 */
	private void openCalendar(View view) {
		lastEventId = getNewEventId();
		long startTime = movie.getMovieDate();
		String title = movie.getTitle();
		String desc = movie.getShortSynopsis();
		CalendarPayload payload = new CalendarPayload(title, desc, startTime, 0L);
		logAddToCalendarEvent(movie);
		getIntentDispatcher().addToCalendar(view, CALENDAR_REQUEST, payload);
	}

	private void updateShowingStatus(MovieFeedMovie item) {
		CharSequence sectionName = resolveMovieStatus(item);
		ViewUtils.setTextOrHide(status, sectionName);
	}

	/**
	 * Builds a new resolver on each call. Its title for the movie is the status shown under the
	 * header and is reported as FILM_SECTION.
	 */
	private CharSequence resolveMovieStatus(MovieFeedMovie item) {
		MovieFeedMovieCreatorResolver resolver = new MovieFeedMovieCreatorResolver(this);
		return resolver.resolveTitle(item);
	}

	/**
	 * Logs ADD_TO_CALENDAR with a fixed source; nothing is logged for a null movie.
	 */
	private void logAddToCalendarEvent(MovieFeedMovie movie) {
		if (movie != null) {
			String movieId = movie.getId();
			String movieName = movie.getTitle();
			String movieCertificate = movie.getCertificate();
			CharSequence sectionRaw = resolveMovieStatus(movie);
			// A null or empty status becomes an empty string, so the analytics parameter is always
			// a String.
			String movieSection = TextUtils.isEmpty(sectionRaw) ? "" : String.valueOf(sectionRaw);
			AnalyticsLogger.ParamsBuilder pb = AnalyticsLogger.ParamsBuilder.create();
			pb.addParams("FILM_ID", movieId)
					.addParams("FILM_NAME", movieName)
					.addParams("FILM_CERTIFICATE", movieCertificate)
					.addParams("FILM_SECTION", movieSection)

					.addParams("SOURCE", "CALENDAR_ADD_MOVIE_DETAILS_SOURCE");
			AnalyticsLogger.ANALYTICS_LOGGER.logEvent("ADD_TO_CALENDAR", pb);
		}
	}

	/**
	 * Same parameters as the calendar event, but with a caller-given source, logged as
	 * SOCIAL_ACTION_START.
	 */
	protected void logShareEvent(MovieFeedMovie movie, String source) {
		if (movie != null) {
			String movieId = movie.getId();
			String movieName = movie.getTitle();
			String movieCertificate = movie.getCertificate();
			CharSequence sectionRaw = resolveMovieStatus(movie);
			String movieSection = TextUtils.isEmpty(sectionRaw) ? "" : String.valueOf(sectionRaw);
			AnalyticsLogger.ParamsBuilder pb = AnalyticsLogger.ParamsBuilder.create();
			pb.addParams("FILM_ID", movieId)
					.addParams("FILM_NAME", movieName)
					.addParams("FILM_CERTIFICATE", movieCertificate)
					.addParams("FILM_SECTION", movieSection)
					.addParams("SOURCE", source);
			AnalyticsLogger.ANALYTICS_LOGGER.logEvent("SOCIAL_ACTION_START", pb);
		}
	}

	private void logUserLeaveEvent(MovieFeedMovie movie) {
		if (movie != null) {
			String movieId = movie.getId();
			String movieName = movie.getTitle();
			String movieCertificate = movie.getCertificate();
			CharSequence sectionRaw = resolveMovieStatus(movie);
			String movieSection = TextUtils.isEmpty(sectionRaw) ? "" : String.valueOf(sectionRaw);
			// Screen duration in seconds, read from the shared analytics logger at pause time.
			String duration = String.valueOf(AnalyticsLogger.ANALYTICS_LOGGER.getScreenDurationSeconds());
			AnalyticsLogger.ParamsBuilder pb = AnalyticsLogger.ParamsBuilder.create();
			pb.addParams("FILM_ID", movieId)
					.addParams("FILM_NAME", movieName)
					.addParams("FILM_CERTIFICATE", movieCertificate)
					.addParams("FILM_SECTION", movieSection)
					.addParams("VIEW_DURATION", duration);
			AnalyticsLogger.ANALYTICS_LOGGER.logEvent("FILM_DETAILS_VIEW", pb);
		}
	}

	private void updateUi() {
		// Invalidating makes onCreateOptionsMenu run again with the loaded movie, so menu
		// visibility and the star icon match it.
		invalidateOptionsMenu();

		if (movie == null) {
			throw new IllegalStateException("The Movie cannot be null!");
		}

		String movieDetailsImage = movie.getMovieDetailsImage();
		String moviePosterImage = movie.getPosterImage();
		String finalUrl;

		// Prefers the details image and falls back to the poster; if both are empty, no image is
		// requested.
		finalUrl = TextUtils.isEmpty(movieDetailsImage) ? moviePosterImage : movieDetailsImage;

		if (!TextUtils.isEmpty(finalUrl)) {
			getImageFetcher().loadIntoImageView(finalUrl, IMAGE_PLACEHOLDER, mImage);
		}

		title.setText(movie.getTitle());
		getBellabexActionbar().setTitle(movie.getTitle());


		// The play button only works when there is a stream URL; otherwise it is removed from the
		// layout.
		if (!TextUtils.isEmpty(movie.getVideoStreamUrl())) {
			playButton.setAlpha(1);

			playButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playButton.setClickable(false);
					playButton.animate().alpha(0).setDuration(300).setListener(null).start();

					// Keeps the overlays in step with playback. Preparing shows the progress
					// layout, and a prepared, playing video hides the image and the progress
					// layout. Error or stop restores the image and a clickable play button.
					videoPlayer.setListener(new ControlledVideoPlayerView.ControlledVideoPlayerAdapter() {

						@Override
						public void onError() {
							imageLay.animate().alpha(1).setDuration(300).setListener(null).start();
							videoProgressLay.animate().alpha(0).setDuration(300).setListener(null).start();
							playButton.animate().alpha(1).setDuration(300).setListener(null).start();
							playButton.setClickable(true);
						}

						@Override
						public void onPreparing() {
							videoProgressLay.animate().alpha(1).setDuration(300).setListener(null).start();
						}

						@Override
						public void onPrepared() {
							if (videoPlayer.isPlaying()) {
								videoProgressLay.animate().alpha(0).setDuration(300).setListener(null).start();
								imageLay.animate().alpha(0).setDuration(300).setListener(null).start();
							}
						}

						@Override
						public void onStop() {
							imageLay.animate().alpha(1).setDuration(300).setListener(null).start();
							videoProgressLay.animate().alpha(0).setDuration(300).setListener(null).start();
							playButton.animate().alpha(1).setDuration(300).setListener(null).start();
							playButton.setClickable(true);
						}
					});

					videoPlayer.setVideoUri(movie.getVideoStreamUrl());
					videoPlayer.play();
				}
			});
		} else {
			playButton.setVisibility(View.GONE);
		}

		// The progress overlay starts hidden, whichever branch ran above.
		videoProgressLay.setAlpha(0);
		updateShowingStatus(movie);

		// Tab order matters: index 0 is info and index 1 is show times, which the tab listener
		// below uses.
		SmartFragmentPagerPages fragments = new SmartFragmentPagerPages();
		fragments.add(getString(R.string.tab_title_movie_details_info), MovieDetailsInfoFragment.newInstance(movie));
		fragments.add(getString(R.string.tab_title_movie_show_times), MovieShowTimesFragment.newInstance(movie));
		SmartFragmentPagerAdapter mAdapter = new SmartFragmentPagerAdapter(getSupportFragmentManager());
		mAdapter.setFragments(fragments);

		viewPager.setAdapter(mAdapter);
		viewPager.setOffscreenPageLimit(1);
		tabs.setupWithViewPager(viewPager);
		// Selecting a tab moves the pager by hand, and choosing show times (index 1) also
		// collapses the app bar.
		tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				viewPager.setCurrentItem(tab.getPosition());

				if (tab.getPosition() == 1) {
					mAppBarLayout.setExpanded(false);
				}

			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});

		setBellabexTypeFaceToViews(tabs, BellabexTypeface.HUMANIST);
		viewPager.setCurrentItem(0);

		// Registers this activity for offset changes, which drive the title fade in
		// onOffsetChanged.
		mAppBarLayout.addOnOffsetChangedListener(this);
		initMovieFavoriteIconState();
	}

	/**
	 * Queries the highest event id in the calendar provider and returns one more, the id the next
	 * inserted event is expected to get; a maximum of 41 returns 42.
	 */
	public long getNewEventId() {
		Cursor cursor = getContentResolver()
				.query(CalendarContract.Events.CONTENT_URI, new String[]{"MAX(_id) as max_id"}, null, null, "_id");
		cursor.moveToFirst();
		long max_val = cursor.getLong(cursor.getColumnIndex("max_id"));
		cursor.close();
		return max_val + 1;
	}

	@Override
	public void onOrientationChanged(Orientation orientation) {
		super.onOrientationChanged(orientation);
		// Only active playback is handed off. The fullscreen player starts at the current
		// position, is told whether the orientation is reverse landscape, and reports back through
		// onActivityResult with VIDEO_FULLSCREEN_REQUEST.
		if (videoPlayer.isPlaying()) {
			Intent intent = FullscreenVideoPlayerActivity.createIntent(this,
					videoPlayer.getVideoUri(),
					videoPlayer.getVideoPlayerView().getCurrentPosition(),
					null,
					orientation == Orientation.LANDSCAPE_NEGATIVE);
			startActivityForResult(intent, MovieFeedFragment.VIDEO_FULLSCREEN_REQUEST);
		}
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Runs the permission check again instead of reading grantResults, so the calendar opens
		// only if the permissions now pass. No view is available here, so null is passed.
		if (requestCode == PermissionsUtils.CHECK_CALENDAR_REQUIRED_PERMISSION_REQ_CODE) {
			openCalendarWithPermission(null);
		}
	}
}
