package com.google.android.gms.maps.model;

/**
 * Stand-in for the maps library's CameraPosition (outside code): where the map camera looks and
 * how far it is zoomed. GoogleMap hands it out so code and tests can read the camera back.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        if (target == null) {
            throw new IllegalArgumentException("null camera target");
        }
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + '}';
    }
}
