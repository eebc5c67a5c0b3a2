package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for the device-services library's LocationServices entry point (outside code): the api
 * token to build a GoogleApiClient with, and the fused location api.
 */
public final class LocationServices {

    public static final Api<Void> API = new Api<>("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
