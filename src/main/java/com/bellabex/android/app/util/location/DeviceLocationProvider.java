/*
 * Picks the most recent last-known fix among the device's enabled location providers, and never
 * asks for a new fix. It counts as available whenever the location system service exists, and it
 * is always ready.
 */
package com.bellabex.android.app.util.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

/**
 * Provide location from device's native location APIs
 */
final class DeviceLocationProvider implements LocationProvider {

    private final Context context;

    public DeviceLocationProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Location getLocation() {
        Location best = null;
        if (isAvailable()) {
            LocationManager locationManager = (LocationManager)
                    context.getSystemService(Context.LOCATION_SERVICE);
            // getProviders(true) lists only enabled providers, and the list is scanned from its
            // end.
            List<String> providers = locationManager.getProviders(true);
            long bestTime = 0;
            for (int i = providers.size() - 1; i >= 0; i--) {
                Location cur = locationManager.getLastKnownLocation(providers.get(i));
                // The comparison is strict, so on equal times the first fix found is kept. Because
                // bestTime starts at 0, a fix stamped 0 is never chosen. For example, times 100,
                // 300 and 200 yield the 300 fix.
                if (cur != null && bestTime < cur.getTime()) {
                    best = cur;
                    bestTime = best.getTime();
                }
            }
        }
        return best;
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean isAvailable() {
        return context.getSystemService(Context.LOCATION_SERVICE) != null;
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
