package com.bellabex.android.app.util.error;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.bellabex.android.common.util.AnalyticsLogger;
import com.crashlytics.android.Crashlytics;

/**
 * Keeps Crashlytics keys naming the screen the user was on, so a crash report tells where it
 * happened. Each key holds the simple class name of the last activity or fragment that went
 * through that lifecycle step. A resume also starts the analytics screen clock and screen list.
 */
public final class CrashlyticsLogKeyController {

    static final String KEY_ACTIVITY_CREATED = "activity_created";
    static final String KEY_ACTIVITY_RESUMED = "activity_resumed";
    static final String KEY_ACTIVITY_PAUSED = "activity_paused";
    static final String KEY_FRAGMENT_RESUMED = "fragment_resumed";

    private CrashlyticsLogKeyController() {
    }

    public static void onCreate(Activity activity) {
        setKey(KEY_ACTIVITY_CREATED, activity);
    }

    public static void onResume(Activity activity) {
        setKey(KEY_ACTIVITY_RESUMED, activity);
        AnalyticsLogger.ANALYTICS_LOGGER.onResume(activity);
    }

    public static void onPause(Activity activity) {
        setKey(KEY_ACTIVITY_PAUSED, activity);
    }

    /**
     * For the page shown inside a pager, which has no lifecycle step of its own when the user
     * swipes to it.
     */
    public static void onResume(Fragment fragment) {
        setKey(KEY_FRAGMENT_RESUMED, fragment);
        AnalyticsLogger.ANALYTICS_LOGGER.onResume(fragment);
    }

    /**
     * A null screen is stored as an empty value.
     */
    private static void setKey(String key, Object screen) {
        Crashlytics.setString(key, screen == null ? "" : screen.getClass().getSimpleName());
    }
}
