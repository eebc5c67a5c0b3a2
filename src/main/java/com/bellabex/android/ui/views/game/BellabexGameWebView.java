/*
 * WebView that hosts a game page. init must run first: it enables JavaScript and file access,
 * creates the JsInjector for the GameStartRequest, and sets isInit, which gates every page load.
 * After a page loads, the web client calls injectVariables, which forwards to that injector.
 * Accelerometer events are throttled and also sent through the injector, so they too require init
 * to have run.
 */
package com.bellabex.android.ui.views.game;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.SensorEvent;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bellabex.android.common.kit.GameStartRequest;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.utils.SdkConstants;
import com.bellabex.android.ui.views.base.BaseWebView;

import java.util.Calendar;

/**
 * Webview with customised logic to handle games
 */
public class BellabexGameWebView extends BaseWebView {

    /**
     * Minimum gap, in milliseconds, between two accelerometer events sent to the page.
     */
    protected static final long TIME_BETWEEN_UPDATES = 10L;
    /**
     * Set only by init; loadLocalAsset and loadUrl refuse to load while it is false.
     */
    private boolean isInit = false;
    /**
     * Starts at construction time, so the first accelerometer event passes once the interval has
     * elapsed since the view was built.
     */
    private long lastUpdated = Calendar.getInstance().getTimeInMillis();
    private final Context mContext;
    private JsInjector mJavascriptLoader;

    public BellabexGameWebView(Context context) {
        super(context);
        mContext = context.getApplicationContext();
    }

    public BellabexGameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context.getApplicationContext();
    }

    public BellabexGameWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context.getApplicationContext();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BellabexGameWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Unlike the other constructors, this one keeps the context exactly as it was passed.
        mContext = context;
    }


    @SuppressLint("SetJavaScriptEnabled")
    public void init(GameStartRequest request) {
        // Remote inspection of web contents is switched on only from KitKat and only when the SDK
        // debug flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && BellabexSdk.isDebugEnabled()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // File and content URLs may be loaded, but pages loaded from file URLs may not reach other
        // files or other origins.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setPluginState(WebSettings.PluginState.ON);
        getSettings().setAllowFileAccess(true);
        getSettings().setAllowContentAccess(true);
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        GameLog.d("Game is initialising with " + request);
        // The injector is created with the request so it can later push the request's values into
        // the page.
        mJavascriptLoader = new JsInjector(mContext, this, request);
        //Setting this webclient should give logs
        setWebChromeClient(new InnerWebChromeClient());
        isInit = true;
    }

    public void injectVariables() {
        if (mJavascriptLoader != null) {
            mJavascriptLoader.injectVariables();
        } else {
            GameLog.w("Null javascript loader");
        }
    }

    public void loadLocalAsset(String assetPath, String content, String fullPagePath) {
        if (!isInit) {
            GameLog.e("WebView has not been initialised");
            return;
        }
        // From KitKat the HTML string is loaded with assetPath as its base URL, so relative
        // resources resolve against the asset folder; older versions load the full page path
        // instead, through the guarded loadUrl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            loadDataWithBaseURL(assetPath, content, SdkConstants.MIME_TYPE_HTML, SdkConstants.ENCODING_UTF8, null);
        } else {
            loadUrl(fullPagePath);
        }
    }

    /**
     * Every direct URL load goes through this guard, so nothing is loaded before init.
     */
    @Override
    public void loadUrl(String gameUrl) {
        if (!isInit) {
            GameLog.e("WebView has not been initialised");
            return;
        }
        GameLog.d("Webview: Starting URL : " + gameUrl);
        super.loadUrl(gameUrl);
    }

    /**
     * Example: with lastUpdated at 0, an event at 4 ms is dropped and an event at 10 ms is sent
     * and becomes the new reference. mJavascriptLoader is null until init, so this requires init
     * first.
     */
    public void notifyAccelerometerEvent(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        // only allow one update every TIME_BETWEEN_UPDATES milliseconds.
        if ((currentTime - lastUpdated) >= TIME_BETWEEN_UPDATES) {
            lastUpdated = currentTime;
            mJavascriptLoader.loadAccelerometerEvent(event);
        }
    }

    /**
     * Chrome client whose only added behavior is copying page console messages into the game log.
     */
    private static class InnerWebChromeClient extends WebChromeClient {

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            GameLog.d("Game: Console Message: " + consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }
    }
}
