/*
 * Common base for the app's activities. It builds per-activity helpers on create and wires a
 * custom gradient toolbar when the layout has one. onResume and onPause are paired to attach and
 * detach the SDK action callback, the trailer-scan handler and an accelerometer listener.
 * Subclasses opt into the audio service and listening icon through enableNortaren,
 * needsListeningIcon and getActionOnListeningIconClick, and into back blocking or audio opt-out by
 * implementing BackBlocker or AudioServiceUnawareActivity. The accelerometer listener tracks a
 * four-way device orientation in a field and reports changes through onOrientationChanged, while
 * static helpers save and load Bundles, genre lists and movie lists as marshalled Parcel bytes in
 * private app files.
 */
package com.bellabex.android.app.ui.core.common.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.appsee.Appsee;
import com.bellabex.android.app.BellabexApplication;
import com.bellabex.android.app.R;
import com.bellabex.android.app.data.api.bellabex.models.Status;
import com.bellabex.android.app.data.api.bellabex.models.StatusResponse;
import com.bellabex.android.app.data.api.bellabex.usecases.SetMovieFavorite;
import com.bellabex.android.app.ui.components.landing.TrailerRecognizedFragment;
import com.bellabex.android.app.ui.components.preferences.AppPreferences;
import com.bellabex.android.app.ui.core.common.actionbar.ActionbarListeningIcon;
import com.bellabex.android.app.ui.core.common.actionbar.BellabexActionbar;
import com.bellabex.android.app.ui.core.common.actionbar.BellabexActionbared;
import com.bellabex.android.app.ui.core.common.actionbar.BellabexGradientToolbar;
import com.bellabex.android.app.ui.core.common.activity.orientation.ActivityOrientationManager;
import com.bellabex.android.app.ui.core.common.notifications.inapp.ActivityNotificationController;
import com.bellabex.android.app.ui.core.common.notifications.inapp.SnackbarNotificationController;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcherImpl;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.app.util.DeviceInfoUtils;
import com.bellabex.android.app.util.error.CrashlyticsLogKeyController;
import com.bellabex.android.common.model.nortaren.NortarenMetaData;
import com.bellabex.android.core.CiniKitCallbackDelegate;
import com.bellabex.android.core.CiniKitDelegate;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.event.CiniKitActionCallback;
import com.bellabex.android.core.internal.providers.database.BellabexDatabase;
import com.bellabex.android.core.services.audio.CiniKitAudioService;
import com.bellabex.android.core.services.containers.CiniKitService;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.services.trigger.CiniKitTriggerService;
import com.bellabex.android.core.services.trigger.ScanAllTrailersHandler;
import com.bellabex.android.core.utils.StreamUtils;
import com.bellabex.android.ui.font.BellabexTypeface;
import com.bellabex.android.ui.font.TypefaceBinder;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcher;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcherImpl;
import com.bellabex.android.ui.model.MovieFeedGenre;
import com.bellabex.android.ui.model.MovieFeedMovie;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public abstract class BaseActivity extends AppCompatActivity implements BellabexActionbared, ScanAllTrailersHandler {
	private CiniKitImageFetcher mImageFetcher;
	private CiniKitCallbackDelegate mDelegator;
	/**
	 * Set by setupActionbar only when the layout has a toolbar_actionbar view, otherwise null;
	 * setTitle relies on it being set.
	 */
	private BellabexActionbar mCustomActionbar;
	private IntentDispatcher mIntentDispatcher;
	/**
	 * Created in setContentView(int), so it stays null until a layout resource has been set.
	 */
	private ActivityNotificationController mNotificationController;
	private AppPreferences mAppPreferences;

	/**
	 * Held so onPause can unregister the same instance that onResume registered; null while
	 * paused.
	 */
	private SensorListener accelerometerListener;
	/**
	 * Last orientation read from the accelerometer; it starts as PORTRAIT_POSITIVE and survives
	 * pause and resume because only the listener changes it.
	 */
	private Orientation orientation = Orientation.PORTRAIT_POSITIVE;

	/**
	 * The POSITIVE and NEGATIVE variants are the two opposite directions of each axis, as chosen
	 * by the sign checks in the accelerometer listener.
	 */
	public enum Orientation {PORTRAIT_POSITIVE, PORTRAIT_NEGATIVE, LANDSCAPE_POSITIVE, LANDSCAPE_NEGATIVE;

		public boolean isPortrait() {
			return equals(PORTRAIT_POSITIVE) || equals(PORTRAIT_NEGATIVE);
		}
	}

	/**
	 * Adds the fragment to fragment_container only if no fragment with this tag exists, so a
	 * recreated activity whose manager restored the tagged fragment does not get a duplicate.
	 */
	protected void addContentFragmentIfMissing(Fragment fragment, String fragmentTag) {
		if (getSupportFragmentManager().findFragmentByTag(fragmentTag) == null) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(R.id.fragment_container, fragment, fragmentTag);
			fragmentTransaction.commit();
		}
	}

	/**
	 * Skipped for activities implementing AudioServiceUnawareActivity; otherwise the SDK audio
	 * service is started only when it is not already running, so repeated calls from several
	 * activities only log.
	 */
	private void audioServiceStart() {
		if (!(this instanceof AudioServiceUnawareActivity)) {
			CiniKitAudioService service = (CiniKitAudioService) getService(Service.AUDIO);
			if (!service.isAudioServiceRunning()) {
				AppLog.d("STARTING Nortaren from: " + this.getClass().getSimpleName());
				service.startAudioService();
			} else {
				AppLog.d("No need to start Nortaren from: " + this.getClass().getSimpleName() + " as it is running");
			}
		}
	}

	protected AppPreferences getAppPreferences() {
		return mAppPreferences;
	}

	@Override
	public BellabexActionbar getBellabexActionbar() {
		return mCustomActionbar;
	}

	protected Bundle getExtras() {
		return getIntent().getExtras();
	}

	public CiniKitImageFetcher getImageFetcher() {
		return mImageFetcher;
	}

	public IntentDispatcher getIntentDispatcher() {
		return mIntentDispatcher;
	}

	public ActivityNotificationController getNotificationController() {
		return mNotificationController;
	}

	/**
	 * Delegates to the SDK's service registry; callers cast the result to the concrete service
	 * type, as done here for AUDIO and TRIGGER.
	 */
	public CiniKitService getService(Service service) {
		return BellabexSdk.getService(service);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Forwards the result to every fragment the support manager currently holds, so fragments
		// also see results of requests made through the activity.
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Activities implementing BackBlocker swallow the back press while blocking is enabled;
		// all others get the default behavior.
		if (this instanceof BackBlocker) {
			boolean backBlocked = ((BackBlocker) this).isBackBlockingEnabled();
			if (!backBlocked) {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateCommon(savedInstanceState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Reapplies the orientation policy each time the window regains focus, not only on
			// create.
			new ActivityOrientationManager(this).setOrientation();
		}
	}

	/**
	 * Shared setup run right after the framework's onCreate in both onCreate and
	 * onCreateFullScreen.
	 */
	private void onCreateCommon(Bundle savedInstanceState) {
		CrashlyticsLogKeyController.onCreate(this);
		Appsee.start("YOUR_APPSEE_API_KEY");
		new ActivityOrientationManager(this).setOrientation();

		mImageFetcher = new CiniKitImageFetcherImpl(this);
		mIntentDispatcher = new IntentDispatcherImpl(this);
		mDelegator = new CiniKitDelegate();
		mAppPreferences = new AppPreferences(this);
	}

	/**
	 * Used by a subclass instead of onCreate: it calls AppCompatActivity.onCreate directly, so
	 * BaseActivity.onCreate must not also run or the setup would repeat. requestWindowFeature
	 * comes first because the platform rejects window features once content has been added.
	 */
	protected final void onCreateFullScreen(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		onCreateCommon(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	protected void onPause() {
		super.onPause();
		CrashlyticsLogKeyController.onPause(this);
		// Clears the SDK action callback so a paused activity stops handling SDK actions; onResume
		// installs a fresh one.
		mDelegator.setActionCallback(null);
		// Any failure getting or updating the trigger service is ignored, so pausing still goes on
		// to unregister the sensor listener.
		try {
			CiniKitTriggerService triggerService = (CiniKitTriggerService) getService(Service.TRIGGER);
			triggerService.setScanAllTrailersHandler(null);
		} catch (Exception e) {
		}
		unregisterOrientationChangeListener();
	}

	@Override
	public void handleTriggeredTrailer(NortarenMetaData trailerMovieData) {
		String tag = "Nortaren trigger trailer handler";
		// The tag check keeps a second trailer dialog from opening while one is already shown.
		if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
			new TrailerRecognizedFragment().setNortarenMetaData(trailerMovieData).show(getSupportFragmentManager(), tag);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		CrashlyticsLogKeyController.onResume(this);
		// Casting a null actionbar yields null, which setupListeningIconClickAction tolerates; a
		// non-null actionbar must implement ActionbarListeningIcon.
		ActionbarListeningIcon actionbarListeningIcon = (ActionbarListeningIcon) mCustomActionbar;
		setupListeningIconClickAction(actionbarListeningIcon);
		// A new callback is built on each resume; it can receive a null icon, and a null
		// notification controller when no layout resource was set.
		CiniKitActionCallback callbacks = new CommonCiniKitActionCallbacks(this, getIntentDispatcher(), getNotificationController(), actionbarListeningIcon);
		mDelegator.setActionCallback(callbacks);
		try {
			CiniKitTriggerService triggerService = (CiniKitTriggerService) getService(Service.TRIGGER);
			triggerService.setScanAllTrailersHandler(this);
		} catch (Exception e) {
		}
		registerOrientationChangeListener();
		// A locale change reported by preferences sends the app back to the splash screen.
		if (getAppPreferences().isLocaleChange()) {
			getIntentDispatcher().backToSplash(false);
		}
	}

	/**
	 * Starts audio only when native libraries are available, but updates the listening icon either
	 * way, so the icon follows needsListeningIcon even without them.
	 */
	protected void enableNortaren() {
		if (DeviceInfoUtils.isNativeLibsAvaliable()) {
			audioServiceStart();
		}
		setupListeningIconVisibility();
	}

	private void setupListeningIconClickAction(@Nullable ActionbarListeningIcon actionbarListeningIcon) {
		if (actionbarListeningIcon != null) {
			actionbarListeningIcon.registerIconClickAction(getActionOnListeningIconClick());
		}
	}

	/**
	 * The toolbar and snackbar controller need the inflated layout, so they are set up here after
	 * super.setContentView rather than in onCreate.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		setupActionbar();
		mNotificationController = new SnackbarNotificationController(this);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Routes titles to the custom toolbar instead of the platform title.
		mCustomActionbar.setTitle(title);
	}

	public void setTitle(CharSequence title, int[] colors) {
		mCustomActionbar.setTitle(title, colors);
	}

	/**
	 * Default hides the listening icon; subclasses return true to have enableNortaren show it.
	 */
	protected boolean needsListeningIcon() {
		return false;
	}

	private void setupListeningIconVisibility() {
		if (mCustomActionbar != null) {
			ActionbarListeningIcon ali = (ActionbarListeningIcon) mCustomActionbar;
			if (needsListeningIcon()) {
				AppLog.d("Show listening icon!");
				ali.showListeningIcon();
			} else {
				AppLog.d("Hide listening icon!");
				ali.hideListeningIcon();
			}
		}
	}

	/**
	 * Only when the layout contains toolbar_actionbar does the activity get a support action bar,
	 * the gradient toolbar wrapper and the app name as title; otherwise it logs a warning and
	 * mCustomActionbar stays null.
	 */
	protected void setupActionbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			mCustomActionbar = new BellabexGradientToolbar(this, toolbar);
			setTitle(getString(R.string.app_name));
		} else {
			AppLog.w(getClass().getName() + ": Null toolbar");
		}
	}

	// Applies the typeface to every TextView in the view hierarchy
	protected void setBellabexTypeFaceToViews(ViewGroup viewGroup, BellabexTypeface bellabexTypeface) {
		if (viewGroup != null) {
			// Nested groups are walked depth-first before the child itself is checked for being a
			// TextView; a null group does nothing.
			for (int i = 0; i != viewGroup.getChildCount(); i++) {
				View v = viewGroup.getChildAt(i);

				if (v instanceof ViewGroup) {
					setBellabexTypeFaceToViews((ViewGroup) v, bellabexTypeface);
				}

				if (v instanceof TextView) {
					TextView textView = (TextView) v;
					new TypefaceBinder(textView).setTypeface(bellabexTypeface);
				}
			}
		}
	}

	/**
	 * Default supplies no click action, and that null is still passed to the icon on every resume;
	 * BaseHeaderActivity overrides it.
	 */
	@Nullable
	protected Runnable getActionOnListeningIconClick() {
		return null;
	}

	protected boolean isLive() {
		return !isFinishing();
	}

	/**
	 * Marshals the bundle through a Parcel and overwrites the named private app file with the
	 * bytes. Open and write errors are caught and not reported to the caller; the parcel is
	 * recycled and the stream closed in every case.
	 */
	public static void writeBundleTofile(Context context, String filename, Bundle bundle) {
		Parcel parcel = Parcel.obtain();
		parcel.writeBundle(bundle);
		FileOutputStream fos = null;
		try {
			fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
			fos.write(parcel.marshall());
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {

		} catch (IOException e) {

		} finally {
			parcel.recycle();
			StreamUtils.close(fos);
		}
	}

	/**
	 * Reverse of writeBundleTofile: reads the file's bytes, unmarshals them into a Parcel and
	 * reads the Bundle with the application's class loader so app Parcelables such as
	 * MovieFeedGenre can be rebuilt. Returns null when the file is missing or unreadable or the
	 * Parcel rejects the bytes.
	 */
	public static Bundle readBundleFromFile(Context context, String filename) {
		Bundle bundle = null;
		FileInputStream fis = null;
		Parcel parcel = null;
		try {
			fis = context.openFileInput(filename);
			byte[] marshall = new byte[fis.available()];
			fis.read(marshall);
			fis.close();
			parcel = Parcel.obtain();
			parcel.unmarshall(marshall, 0, marshall.length);
			// unmarshall leaves the read position at the end of the data, so it is rewound before
			// readBundle.
			parcel.setDataPosition(0);
			bundle = parcel.readBundle(BellabexApplication.class.getClassLoader());
		} catch (FileNotFoundException e) {

		} catch (IOException | IllegalArgumentException e) {

		} finally {
			if (parcel != null) {
				parcel.recycle();
			}
			StreamUtils.close(fis);
		}
		return bundle;
	}

	/**
	 * Stores the list under the key genres, which readGenresFromFile reads back; the copy is
	 * needed because putParcelableArrayList takes an ArrayList. Elapsed milliseconds are logged.
	 */
	public static void writeGenresToFile(Context context, List<MovieFeedGenre> genres, String filename) {
		long start = System.currentTimeMillis();
		Log.d("asd", "asd writing " + genres.size() + " genres to " + filename + "...");
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("genres", new ArrayList<>(genres));
		writeBundleTofile(context, filename, bundle);
		long stop = System.currentTimeMillis();
		long dt = stop - start;
		Log.d("asd", "asd written " + genres.size() + " genres to " + filename + "! it was pretty hard work... took " + dt + " miliseconds...");
	}

	/**
	 * Returns an empty list when no bundle could be read, so a missing or unreadable file gives
	 * the same result as no saved genres.
	 */
	public static List<MovieFeedGenre> readGenresFromFile(Context context, String filename) {
		long start = System.currentTimeMillis();
		Log.d("asd", "asd reading genres from " + filename + "...");
		List<MovieFeedGenre> genres = new ArrayList<>();
		Bundle bundle = readBundleFromFile(context, filename);
		if (bundle != null) {
			genres = bundle.getParcelableArrayList("genres");
		}
		long stop = System.currentTimeMillis();
		long dt = stop - start;
		Log.d("asd", "asd read " + genres.size() + " genres from " + filename + ". reading took " + dt + " miliseconds");
		return genres;
	}

	/**
	 * Same scheme as writeGenresToFile, stored under the key movies.
	 */
	public static void writeMoviesToFile(Context context, List<MovieFeedMovie> movies, String filename) {
		long start = System.currentTimeMillis();
		Log.d("asd", "asd writing " + movies.size() + " movies to " + filename + "...");
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("movies", new ArrayList<>(movies));
		writeBundleTofile(context, filename, bundle);
		long stop = System.currentTimeMillis();
		long dt = stop - start;
		Log.d("asd", "asd written " + movies.size() + " movies to " + filename + "! it was pretty hard work... took " + dt + " miliseconds...");
	}

	/**
	 * Mirror of readGenresFromFile for the movies key; an unreadable file yields an empty list.
	 */
	public static List<MovieFeedMovie> readMoviesFromFile(Context context, String filename) {
		long start = System.currentTimeMillis();
		Log.d("asd", "asd reading movies from " + filename + "...");
		List<MovieFeedMovie> movies = new ArrayList<>();
		Bundle bundle = readBundleFromFile(context, filename);
		if (bundle != null) {
			movies = bundle.getParcelableArrayList("movies");
		}
		long stop = System.currentTimeMillis();
		long dt = stop - start;
		Log.d("asd", "asd read " + movies.size() + " movies from " + filename + ". reading took " + dt + " miliseconds");
		return movies;
	}

	/**
	 * Hook called from the accelerometer listener on a detected orientation change; empty by
	 * default.
	 */
	public void onOrientationChanged(Orientation orientation) {
	}

	public Orientation getOrientation() {
		return orientation;
	}

	/**
	 * Registers a listener at UI rate through the older SensorListener API and keeps it in
	 * accelerometerListener so onPause can remove it.
	 */
	private void registerOrientationChangeListener() {
		final SensorManager sensorManager = (SensorManager) getApplicationContext().getSystemService(SENSOR_SERVICE);

		sensorManager.registerListener(accelerometerListener = new SensorListener() {
			@Override
			public void onSensorChanged(int sensor, float[] values) {
				if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
					// In landscape configuration the axes are remapped in place (x becomes minus
					// the old y, y becomes the old x), so the checks below work in one frame
					// whatever the current layout.
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						float value = values[1];
						values[1] = values[0];
						values[0] = -value;
					}

					// sqrt is the in-plane acceleration; only above 5 is the device tilted enough
					// to decide. k is |y/x|: below 0.666 means landscape, above 2 portrait, and in
					// between nothing changes. Example: x=0.5, y=-9.5 gives sqrt about 9.51 and
					// k=19, so portrait, and y<0 picks PORTRAIT_POSITIVE. With x=0 and y nonzero,
					// k is infinite and counts as portrait.
					float sqrt = (float) Math.hypot(values[0], values[1]);

					float k = Math.abs(values[1] / values[0]);
					final boolean isFromLandscapePosition = sqrt > 5 && k < 0.666f;
					final boolean isFromPortraitPosition = sqrt > 5 && k > 2.000f;

					Orientation newOrientation = null;
					if (isFromPortraitPosition) {
						if (values[1] < 0) {
							newOrientation = Orientation.PORTRAIT_POSITIVE;
						} else {
							newOrientation = Orientation.PORTRAIT_NEGATIVE;
						}
					}
					if (isFromLandscapePosition) {
						if (values[0] < 0) {
							newOrientation = Orientation.LANDSCAPE_POSITIVE;
						} else {
							newOrientation = Orientation.LANDSCAPE_NEGATIVE;
						}
					}

					// The field is updated on every new reading, but the hook fires only when
					// ActivityOrientationManager allows rotation or the new orientation is
					// portrait; otherwise a landscape change is only recorded.
					if (newOrientation != null && newOrientation != orientation) {
						orientation = newOrientation;
						if (ActivityOrientationManager.isRotationChangesAllowed(BaseActivity.this) || orientation.isPortrait()) {
							onOrientationChanged(orientation);
						}
						Log.d("asd", "ORIENTATION CHANGE orientation = " + orientation);
					}
				}
			}

			@Override
			public void onAccuracyChanged(int sensor, int accuracy) {

			}
		}, SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_UI);
	}

	/**
	 * Removes the listener stored at resume and clears the field.
	 */
	private void unregisterOrientationChangeListener() {
		SensorManager sensorManager = (SensorManager) getApplicationContext().getSystemService(SENSOR_SERVICE);
		sensorManager.unregisterListener(accelerometerListener);
		accelerometerListener = null;
	}

	/**
	 * Sends the favorite request; a SUCCESS return code marks the movie favorite in the local
	 * database and calls reloadMovieFeed, while any other code or an error shows a toast.
	 */
	public void markMovieFavoriteAndReloadFeed(final String movieId) {
		new SetMovieFavorite(movieId, true).performAndObserve().subscribe(new Action1<StatusResponse>() {
			@Override
			public void call(StatusResponse statusResponse) {
				if (statusResponse.getReturnCode().equals(Status.SUCCESS)) {
					BellabexDatabase.getInstance().getMovies().setFeedFavorite(movieId, true);
					reloadMovieFeed();
				} else {
					displayErrorToast();
				}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				displayErrorToast();
			}
		});
	}

	public void reloadMovieFeed() {
		// to be overriden in subclasses
	}

	private void displayErrorToast() {
		Toast.makeText(this, R.string.somethig_went_wrong, Toast.LENGTH_LONG).show();
	}
}
