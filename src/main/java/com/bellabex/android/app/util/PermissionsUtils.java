/*
 * Runtime permission helpers: permission groups with matching request codes, a check that either
 * calls the listener at once or issues a system request, and helpers that reduce grant states to
 * one boolean. When a request is issued, the result returns through the activity's
 * onRequestPermissionsResult with the given code, where isGranted can evaluate grantResults. The
 * listener is not called on that path, so the caller must handle the result there.
 */
package com.bellabex.android.app.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public final class PermissionsUtils {

    // Permission request codes
    public static final int CHECK_SCANNER_REQUIRED_PERMISSION_REQ_CODE = 111;
    /**
     * Each group has its own code, so the result callback can tell which request it is answering.
     */
    public static final int CHECK_NORTAREN_REQUIRED_PERMISSION_REQ_CODE = 222;
    public static final int CHECK_CALENDAR_REQUIRED_PERMISSION_REQ_CODE = 333;
    public static final int CHECK_LOCATION_PERMISSION_REQ_CODE = 444;

    public static final String[] SCANNER_REQUIRED_PERMISSIONS = { Manifest.permission.CAMERA };
    public static final String[] NORTAREN_REQUIRED_PERMISSIONS = { Manifest.permission.RECORD_AUDIO };
    public static final String[] CALENDAR_REQUIRED_PERMISSIONS = { Manifest.permission.READ_CALENDAR };
    public static final String[] LOCATION_REQUIRED_PERMISSIONS = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

    // Interface to handle permission callback, here it is the only operation, only Grant permission is a success
    public interface IPermissionListener {
        void onPermissionGranted();
    }

    public static void showExplanation(final Activity activity, final String itemToExplain, final String permission) {
        // The rationale result is currently not acted upon
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    private PermissionsUtils() {

    }

    /**
     * Before API 23 permissions are granted at install time, so the listener is called directly.
     */
    public static void checkPermissions(final Activity activity, final IPermissionListener listener, final String[] requiredPermissions, int callbackReqCode) {
        // Checking permissions for M version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(checkGivenPermissions(activity, requiredPermissions)) {
                listener.onPermissionGranted();
            } else {
                // Activity.requestPermissions exists only from API 23, which the version check
                // above guarantees; no listener call happens here.
                activity.requestPermissions(requiredPermissions, callbackReqCode);
            }
        } else { // Pre-Marshmallow
            listener.onPermissionGranted();
        }
    }

    /**
     * Every entry must be PERMISSION_GRANTED for a true result; an empty array yields true.
     */
    public static boolean isGranted(int[] grantResults) {
        boolean isGranted = true;
        for (final int granResult : grantResults) {
            isGranted &= (granResult == PackageManager.PERMISSION_GRANTED);
        }
        return isGranted;
    }

    /**
     * Same all-must-pass rule as isGranted; passing no permissions returns true.
     */
    public static boolean checkGivenPermissions(final Activity activity, final String ... permissions) {
        boolean isGranted = true;
        for (final String permission : permissions) {
            isGranted &= (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED);
        }
        return isGranted;
    }
}
