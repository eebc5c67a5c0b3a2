package com.bellabex.android.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.bellabex.android.core.utils.SdkLog;

/**
 * Checks the SDK makes on its environment: the permissions it needs and the thread it runs on.
 * In strict mode a failed check throws; otherwise it is logged as a warning and the caller goes
 * on.
 */
public final class CiniKitValidator {

    private CiniKitValidator() {
    }

    /**
     * True when the app holds the INTERNET permission, which every network call of the SDK needs.
     */
    public static boolean hasInternetPermissions(final Context context, final boolean strictMode) {
        return hasPermission(context, Manifest.permission.INTERNET, strictMode);
    }

    /**
     * True when the app holds the RECORD_AUDIO permission, which audio trigger listening needs.
     */
    public static boolean hasMicrophonePermissions(final Context context, final boolean strictMode) {
        return hasPermission(context, Manifest.permission.RECORD_AUDIO, strictMode);
    }

    /**
     * True when called off the main thread. Network, disk and asset work must not run on the main
     * thread; a call from it throws in strict mode and is logged otherwise.
     */
    public static boolean runningOnBackgroundThread() {
        final boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();
        if (onMainThread) {
            report("This operation must not run on the main thread",
                    BellabexSdk.getInstance().isStrictModeEnabled());
        }
        return !onMainThread;
    }

    private static boolean hasPermission(final Context context, final String permission, final boolean strictMode) {
        final boolean granted =
                context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            report("Missing permission " + permission + " in the application manifest", strictMode);
        }
        return granted;
    }

    private static void report(final String message, final boolean strictMode) {
        if (strictMode) {
            throw new IllegalStateException(message);
        } else {
            SdkLog.w(message);
        }
    }
}
