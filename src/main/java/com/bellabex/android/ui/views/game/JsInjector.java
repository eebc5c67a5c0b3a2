/*
 * Feeds game state into a web page inside a game WebView by building small JavaScript snippets.
 * Each snippet gets a "javascript:" prefix and goes to an inject engine, which is chosen once from
 * the Android version. injectVariables works out the start time, sync flag, campaign id and window
 * size, sets them as window globals, and sends the init command last. loadAccelerometerEvent can
 * be called again and again afterwards to push tilt values scaled to multiples of gravity. Every
 * snippet passes through loadJavascript, so the engine is the single path to the page.
 */
package com.bellabex.android.ui.views.game;

import android.content.Context;
import android.graphics.Point;
import android.hardware.SensorEvent;
import android.os.Build;
import android.text.TextUtils;

import com.bellabex.android.common.kit.GameStartRequest;
import com.bellabex.android.common.model.content.ContentDetails;
import com.bellabex.android.ui.utils.DeviceFormUtils;

class JsInjector {

    /**
     * Standard gravity in m/s², used to turn raw accelerometer readings into units of g.
     */
    private static final float G_FORCE          = 9.81f;
    private static final String VAR_PREFIX      = "window.";

    private static final String VAR_TIME_SYNCED = VAR_PREFIX + "__timeSynced";
    private static final String VAR_GAME_START_TIME = VAR_PREFIX + "__gameStartTime";
    private static final String VAR_SCREEN_WIDTH        = VAR_PREFIX + "__screenWidth";
    private static final String VAR_SCREEN_HEIGHT       = VAR_PREFIX + "__screenHeight";
    private static final String VAR_TILT_X              = VAR_PREFIX + "__xTilt";
    private static final String VAR_TILT_Y              = VAR_PREFIX + "__yTilt";
    private static final String VAR_TILT_Z              = VAR_PREFIX + "__zTilt";
    private static final String VAR_CAMPAIGN_ID         = VAR_PREFIX + "__campaignId";
    /**
     * Plain JavaScript: calls init() if the page already defines window.init; otherwise it only
     * sets the global hasBeenInit to true.
     */
    private static final String COMMAND_INIT    = "window.init?init():hasBeenInit=true";

    private final JsInjectEngine mInjectEngine;
    private final GameStartRequest mGameStartRequest;
    private final Context mContext;

    private static final String[] DEBUG_FIELDS = new String[] {
        "hasBeenInit",
        VAR_CAMPAIGN_ID,
        VAR_GAME_START_TIME,
        VAR_SCREEN_HEIGHT,
        VAR_SCREEN_WIDTH,
        VAR_TIME_SYNCED
    };

    public JsInjector(Context context, BellabexGameWebView webView, GameStartRequest gameStartRequest) {
        mContext = context;
        mGameStartRequest = gameStartRequest;
        // KITKAT is API level 19. Devices at or above it get the KitKat-plus engine and older ones
        // the pre-KitKat engine, and the choice stays fixed for this injector's life.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            GameLog.d("Using KITKAT JS Injector");
            mInjectEngine = new JsInjectEngineKitKatPlus(webView);
        } else {
            GameLog.d("Using PRE-KITKAT JS Injector");
            mInjectEngine = new JsInjectEngineKitKatPre(webView);
        }
    }

    public void injectVariables() {
        ContentDetails details = mGameStartRequest.getContent().getDetails();

        // A missing, empty or non-numeric offset becomes 0, so the start time falls back to the
        // request's own value.
        long startOffset = parseLongSafely(details.getGameStartOffset());
        long startTime = calcActualStartTime(mGameStartRequest, startOffset);

        GameLog.d("Game starting time: start time="+
                mGameStartRequest.getStartTime()+ ", offset="+startOffset+", final="+startTime);

        // isTimeSynced() yields a Boolean here; null counts as false, so unboxing cannot throw.
        boolean isTimeSynced = details.isTimeSynced() == null ? false : details.isTimeSynced();
        GameLog.d("Game is Synced= "+isTimeSynced);

        DeviceFormUtils deviceFormUtils = new DeviceFormUtils(mContext);

        Point screenSize = deviceFormUtils.getWindowSize();
        int width = screenSize.x;
        int height = screenSize.y;
        GameLog.d("Screen size is "+width +" | "+height);

        // Inject variables
        loadJavascript(JsFormatter.getValueSetterCode(VAR_GAME_START_TIME, String.valueOf(startTime)));
        loadJavascript(JsFormatter.getValueSetterCode(VAR_TIME_SYNCED, String.valueOf(isTimeSynced)));
        loadJavascript(JsFormatter.getValueSetterCode(VAR_CAMPAIGN_ID, String.valueOf(mGameStartRequest.getCampaignId())));
        loadJavascript(JsFormatter.getValueSetterCode(VAR_SCREEN_WIDTH, String.valueOf(width)));
        loadJavascript(JsFormatter.getValueSetterCode(VAR_SCREEN_HEIGHT, String.valueOf(height)));
        // Queued after the five globals, so init() is sent only once their values have been
        // injected.
        loadJavascript(JsFormatter.functionize(COMMAND_INIT));
    }

    public void loadAccelerometerEvent(SensorEvent event) {
        // Readings arrive in m/s², and dividing by 9.81 gives g, so a phone lying flat reads about
        // 0, 0, 1. The x value is negated before it is sent to the page.
        float xTilt = -event.values[0] / G_FORCE;
        float yTilt = event.values[1] / G_FORCE;
        float zTilt = event.values[2] / G_FORCE;

        loadJavascript(JsFormatter.getValueSetterCode(VAR_TILT_X, String.valueOf(xTilt)));
        loadJavascript(JsFormatter.getValueSetterCode(VAR_TILT_Y, String.valueOf(yTilt)));
        loadJavascript(JsFormatter.getValueSetterCode(VAR_TILT_Z, String.valueOf(zTilt)));
    }

    public void loadJavascript(String script) {
        // The javascript: scheme makes the string a script URL rather than a page address.
        script = "javascript:" + script;
        mInjectEngine.inject(script);
    }

    private static long calcActualStartTime(GameStartRequest gameStartRequest, long offset) {
        long startTime;
        // Only a positive request time is used; for example, start 1000 with offset 500 gives
        // 1500.
        if (gameStartRequest.getStartTime() > 0) {
            GameLog.d("Valid start time passed");
            startTime = gameStartRequest.getStartTime() + offset;
        } else {
            GameLog.d("Negative start time passed. Will add buffer to current time");
            // For a zero or negative time the start is the current time in milliseconds plus 1
            // plus the offset; for example, now 1000 with offset 0 gives 1001.
            startTime = System.currentTimeMillis() + 1 + offset;
        }
        return startTime;
    }

    private static long parseLongSafely(String str) {
        long l = 0;
        // Null and "" skip parsing. Long.parseLong rejects "abc" or " 250" with
        // NumberFormatException, which leaves 0, while "12" yields 12.
        if (!TextUtils.isEmpty(str)) {
            try {
                l = Long.parseLong(str);
            } catch (NumberFormatException e) {
                // Ignore
            }
        }
        return l;
    }
}
