/*
 * Hosts an HTML game in a web view inside a three-child flipper. onCreateView reads the start
 * request and vibration flag from the arguments and rejects a missing request or empty game URL
 * before inflating. onViewCreated binds views, installs the web view client and starts loading
 * through a loader backed by the asset service. The loader's callbacks switch to the UI thread to
 * show content or an error page. Accelerometer events are registered in onResume, unregistered in
 * onPause and forwarded to the web view. onDestroyView blanks and destroys the web view, drops the
 * loader and logs a play event.
 */
package com.bellabex.android.app.ui.components.game;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bellabex.android.app.BuildConfig;
import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.error.UiDataLoadError;
import com.bellabex.android.app.ui.core.common.error.UiDataLoadErrorFactory;
import com.bellabex.android.app.ui.core.common.error.errorpage.DefaultQuotePageController;
import com.bellabex.android.app.ui.core.common.error.errorpage.QuoteOnClickListenerWrapper;
import com.bellabex.android.app.ui.core.common.error.errorpage.QuotePageController;
import com.bellabex.android.app.ui.core.common.error.quotes.ErrorQuotePicker;
import com.bellabex.android.app.ui.core.common.fragment.BaseFragment;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.common.kit.GameStartRequest;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.util.AnalyticsLogger;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitErrorCallback;
import com.bellabex.android.core.services.asset.CiniKitAssetService;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.ui.views.game.BellabexGameWebView;
import com.bellabex.android.ui.views.game.BellabexWebViewLoaderDelegator;

public class GameWebViewFragment extends BaseFragment implements SensorEventListener {

    /**
     * Argument keys used only inside this fragment's own bundle, written by getInstance and read
     * in onCreateView.
     */
    private static final String EXTRA_CONTENT = "EXTRA_CONTENT";

    private static final String EXTRA_VIBRATE = "EXTRA_VIBRATE";

    /**
     * Flipper child order in fragment_game_web_view must be 0 progress, 1 content, 2 error;
     * BellabexGameWebViewClientInternal also shows child 1 directly.
     */
    private static final int VIEW_INDEX_CONTENT = 1;

    private static final int VIEW_INDEX_PROGRESS = 0;

    /**
     * The error page child, shown by showError.
     */
    private static final int VIEW_INDEX_RESULT = 2;

    /**
     * Looked up in onAttach from the sensor service and registered each time the fragment resumes.
     */
    private Sensor mAccelerometer;

    @InjectView(R.id.close)
    protected View mCloseButton;

    private QuotePageController mErrorPageController;

    @InjectView(R.id.error_layout)
    protected View mErrorQuote;

    @InjectView(R.id.view_flipper)
    protected ViewFlipper mFlipper;

    private BellabexWebViewLoaderDelegator mLoader;

    /**
     * Taken from arguments on every onCreateView, so it is non-null for any view that exists.
     */
    private GameStartRequest mRequest;

    private SensorManager mSensorManager;

    private boolean mVibrate;

    @InjectView(R.id.web_view)
    protected BellabexGameWebView mWebView;

    private void loadData() {
        AppLog.d("Retrieve HTML game");
        // The loader is built once per view and reused by later calls.
        if (mLoader == null) {
            final CiniKitAssetService service =
                    (CiniKitAssetService) BellabexSdk.getService(Service.ASSET);
            mLoader = new BellabexWebViewLoaderDelegator(getActivity(), mWebView, service, mRequest);
        }

        // The progress child stays visible until a callback or the client's page-finished event
        // switches it.
        showProgress();

        // The callbacks switch to the UI thread before touching views. A null activity means the
        // fragment was detached, and the result is then dropped.
        mLoader.loadData(new CiniKitErrorCallback() {
            @Override
            public void onFailure(final BellabexError error) {
                final Activity activity = getActivity();
                if (null != activity) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // getActivity is read again inside the runnable when building the
                            // error from the SDK error.
                            showError(UiDataLoadErrorFactory.createError(getActivity(), error));
                        }
                    });
                }
            }

            @Override
            public void onSuccess() {
                final Activity activity = getActivity();
                if (null != activity) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showContent();
                            // The external-link analytics event fires only on a successful load.
                            if (mRequest != null) {
                                AnalyticsLogger.ANALYTICS_LOGGER.logExternalLink(
                                        mRequest.getContent(), "GAME_WEB_VIEW");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Required by SensorEventListener; accuracy changes have no effect here.
     */
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Taken from the application context so the sensor manager is not tied to the activity
        // instance.
        mSensorManager = (SensorManager) activity.getApplicationContext().getSystemService(
                Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mRequest = getArguments().getParcelable(EXTRA_CONTENT);
        mVibrate = getArguments().getBoolean(EXTRA_VIBRATE);
        // Validation runs before inflation, so a bad payload fails at creation, not partway
        // through loading.
        if (mRequest == null) {
            throw new NullPointerException("Null payload passed to fragment");
        } else if (TextUtils.isEmpty(mRequest.getGameUrl())) {
            throw new IllegalStateException("Null content passed to web view");
        }
        AppLog.d("Game Link is " + mRequest.getGameUrl());
        AppLog.d("Campaign ID is " + mRequest.getCampaignId());
        return inflater.inflate(R.layout.fragment_game_web_view, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSensorManager != null) {
            // Unregistering on pause stops accelerometer delivery while the screen is not visible;
            // onResume registers again.
            mSensorManager.unregisterListener(this);
        }
        // Pauses the web view together with the fragment and resumes it in onResume.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSensorManager != null) {
            mSensorManager
                    .registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
        mWebView.onResume();
    }

    @Override
    public void onDestroyView() {
        // Loading a blank page before destroy stops the game content that is running.
        mWebView.loadUrl("about:blank");
        mWebView.destroy();
        // Cleared so the next view creation builds a fresh loader bound to the new web view.
        mLoader = null;
        // Logged on every view teardown and reads mRequest, which is still set at this point.
        logGamePlayed();
        super.onDestroyView();
    }

    public void onSensorChanged(SensorEvent sensorEvent) {
        // Only accelerometer readings are forwarded to the game.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            mWebView.notifyAccelerometerEvent(sensorEvent);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        // The close button appears only in dev-mode builds; release users leave through the game
        // or the error page.
        if (BuildConfig.DEV_MODE) {
            mCloseButton.setVisibility(View.VISIBLE);
            mCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else {
            mCloseButton.setVisibility(View.GONE);
        }

        mErrorPageController =
                new DefaultQuotePageController(mErrorQuote, new ErrorQuotePicker(getActivity()));

        mFlipper.setInAnimation(getActivity(), R.anim.quick_fade_in);
        mFlipper.setOutAnimation(getActivity(), R.anim.quick_fade_out);
        // Starts on progress; loadData switches to this child again anyway.
        mFlipper.setDisplayedChild(VIEW_INDEX_PROGRESS);

        AppLog.d("Initialising Web view");
        mWebView.init(mRequest);

        // The client gets the flipper so it can show content itself when the page finishes,
        // independent of the loader callback.
        final BellabexGameWebViewClientInternal client =
                new BellabexGameWebViewClientInternal(getActivity(), mFlipper, mVibrate);
        // Must be set before the game can report a score, because the client reads this request on
        // scoring.
        client.setPayload(mRequest);
        mWebView.setWebViewClient(client);

        // Loading starts on every view creation, since a new web view holds no page.
        loadData();
    }

    private void showContent() {
        mFlipper.setDisplayedChild(VIEW_INDEX_CONTENT);
    }

    /**
     * The error page's done button finishes the hosting activity instead of retrying.
     */
    private void showError(UiDataLoadError error) {
        QuoteOnClickListenerWrapper doneButtonListener =
                new QuoteOnClickListenerWrapper(R.string.button_label_done,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity().finish();
                            }
                        });
        mErrorPageController.display(error.getMessage(), doneButtonListener);
        mFlipper.setDisplayedChild(VIEW_INDEX_RESULT);
    }

    private void showProgress() {
        mFlipper.setDisplayedChild(VIEW_INDEX_PROGRESS);
    }

    /**
     * Play duration comes from the analytics logger's screen timer in whole seconds, and the
     * campaign id is converted with Long.toString.
     */
    private void logGamePlayed() {
        AnalyticsLogger.ANALYTICS_LOGGER.logEvent(
                "CAMPAIGN_GAME_PLAY",
                AnalyticsLogger.ParamsBuilder.create()
                        .addParams(
                                "PLAY_DURATION",
                                Integer.toString(AnalyticsLogger.ANALYTICS_LOGGER
                                        .getScreenDurationSeconds()))
                        .addParams("CONTENT_CAMPAIGN_ID",
                                Long.toString(mRequest.getCampaignId()))
                        .addParams("CONTENT_CAMPAIGN_NAME",
                                mRequest.getCampaignName()));
    }

    /**
     * Factory that puts the request and vibration flag into arguments, so both survive fragment
     * recreation.
     */
    public static Fragment getInstance(GameStartRequest payload, boolean vibrate) {
        final Fragment fragment = new GameWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_CONTENT, payload);
        bundle.putBoolean(EXTRA_VIBRATE, vibrate);
        fragment.setArguments(bundle);
        return fragment;
    }
}
