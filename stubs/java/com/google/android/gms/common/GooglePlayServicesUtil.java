package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for the device-services library's availability check (outside code). The stand-in
 * services run on the device's own location manager, so they are present exactly when the device
 * has one.
 */
public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return context.getSystemService(Context.LOCATION_SERVICE) != null
                ? ConnectionResult.SUCCESS
                : ConnectionResult.SERVICE_MISSING;
    }
}
