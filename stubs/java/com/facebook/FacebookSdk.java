package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the social network SDK's entry point (outside code). sdkInitialize joins the SDK to
 * the running app: it keeps the application context and checks that the manifest carries the
 * app id in its "com.facebook.sdk.ApplicationId" meta-data (a warning when it does not). Login
 * needs it to have run.
 */
public final class FacebookSdk {

    private static final String TAG = "FacebookSdk";
    private static final String APPLICATION_ID_PROPERTY = "com.facebook.sdk.ApplicationId";

    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (applicationContext != null) {
            return;
        }
        applicationContext = context.getApplicationContext();
        String applicationId;
        try {
            final ApplicationInfo info = applicationContext.getPackageManager().getApplicationInfo(
                    applicationContext.getPackageName(), PackageManager.GET_META_DATA);
            final Bundle metaData = info.metaData;
            final Object id = metaData != null ? metaData.get(APPLICATION_ID_PROPERTY) : null;
            applicationId = id != null ? id.toString() : null;
        } catch (PackageManager.NameNotFoundException e) {
            applicationId = null;
        }
        if (applicationId == null) {
            Log.w(TAG, "No " + APPLICATION_ID_PROPERTY + " meta-data in the manifest");
        }
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
