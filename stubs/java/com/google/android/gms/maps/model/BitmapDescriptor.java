package com.google.android.gms.maps.model;

/**
 * Stand-in for the maps library's BitmapDescriptor (outside code): names the image a marker is
 * drawn with. Here it keeps the drawable resource it was made from.
 */
public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    @Override
    public String toString() {
        return "BitmapDescriptor{resourceId=0x" + Integer.toHexString(resourceId) + '}';
    }
}
