/*
 * Maps each app-level orientation choice to the ActivityInfo constant that setRequestedOrientation
 * expects.
 */
package com.bellabex.android.app.ui.core.common.activity.orientation;

import android.content.pm.ActivityInfo;

public enum PreferredOrientation {
    /**
     * SCREEN_ORIENTATION_SENSOR lets the screen follow the device's sensor, so it rotates freely.
     */
    ANY(ActivityInfo.SCREEN_ORIENTATION_SENSOR),
    PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
    LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE),
    REVERSE_LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);

    private final int mAndroidOrientation;

    PreferredOrientation(int orientation) {
        this.mAndroidOrientation = orientation;
    }

    public int getAndroidOrientation() {
        return mAndroidOrientation;
    }
}
