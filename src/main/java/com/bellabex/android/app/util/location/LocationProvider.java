/*
 * Common contract the fetcher uses to query each location source in turn.
 */
package com.bellabex.android.app.util.location;

import android.location.Location;

interface LocationProvider {

    Location getLocation();

    String getName();

    boolean isAvailable();

    boolean isReady();
}
