/*
 * Supplies the last fused location known to Google Play Services, through a GoogleApiClient built
 * in the constructor with this object registered for its connection callbacks. The ready flag
 * starts false and is updated by those callbacks: true on connect, false on failure or suspension.
 * LocationFetcher asks this provider for a location only when isAvailable reports SUCCESS and the
 * flag is set.
 */
package com.bellabex.android.app.util.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.bellabex.android.app.util.AppLog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

/**
 * Provide location using google play services location APIs
 */
final class PlayServicesLocationProvider implements LocationProvider,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private final Context context;
    private final GoogleApiClient mGoogleApiClient;
    private boolean ready;

    public PlayServicesLocationProvider(Context context) {
        this.context = context.getApplicationContext();
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public Location getLocation() {
        // Returns whatever cached fix the fused provider holds, which may be null; no new fix is
        // requested.
        return LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean isAvailable() {
        // Any status other than SUCCESS, such as a missing or outdated Play Services install,
        // counts as unavailable.
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context)
                == ConnectionResult.SUCCESS;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void onConnected(Bundle bundle) {
        AppLog.d("Connection succeeded!");
        ready = true;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        AppLog.d("Connection failed! "+result);
        ready = false;
    }

    @Override
    public void onConnectionSuspended(int cause) {
        AppLog.d("Connection suspended! "+cause);
        ready = false;
    }
}
