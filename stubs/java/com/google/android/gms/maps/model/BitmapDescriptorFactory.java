package com.google.android.gms.maps.model;

/**
 * Stand-in for the maps library's BitmapDescriptorFactory (outside code). Only the resource
 * variant is called by the app.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
