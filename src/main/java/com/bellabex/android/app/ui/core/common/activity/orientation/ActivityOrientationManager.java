/*
 * Chooses and applies an activity's requested screen orientation. If the system auto-rotate
 * setting is off, it locks the screen to whatever orientation the device is in now. Otherwise an
 * activity implementing OriantationPreferring supplies its own preference, and any other activity
 * gets the manager's global default. setOrientation must be called again to pick up a change in
 * the setting.
 */
package com.bellabex.android.app.ui.core.common.activity.orientation;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.provider.Settings;

public class ActivityOrientationManager {

    private final Activity mActivity;
    private final PreferredOrientation mOrientation;

    public ActivityOrientationManager(Activity activity) {
        // Uses portrait as the global default when none is given.
        this(activity, PreferredOrientation.PORTRAIT);
    }

    public ActivityOrientationManager(Activity activity, PreferredOrientation globalOrientation) {
        mActivity = activity;
        mOrientation = globalOrientation;
    }

    public void setOrientation() {

        //if Auto-rotate not enabled on device, lock rotation even it is set by the user
        if (!isRotationChangesAllowed(mActivity)) {
            // For example, a device held in landscape with auto-rotate off is locked to
            // SCREEN_ORIENTATION_LANDSCAPE. Any other configuration value maps to portrait.
            mActivity.setRequestedOrientation(
                    mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                            ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }

        //get the global orientation, or activity specific if set

        PreferredOrientation orientation;
        // An activity's own preference always overrides the global default.
        if (mActivity instanceof OriantationPreferring) {
            orientation = ((OriantationPreferring) mActivity).getPreferredOrientation();
        } else {
            orientation = mOrientation;
        }

        int androidOrientation = orientation.getAndroidOrientation();
        mActivity.setRequestedOrientation(androidOrientation);


    }

    public static boolean isRotationChangesAllowed(Context context) {
        // The setting defaults to 0 when absent, so only an explicit value of 1 counts as
        // auto-rotate enabled.
        return (Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
    }


}
