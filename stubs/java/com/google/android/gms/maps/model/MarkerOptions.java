package com.google.android.gms.maps.model;

/**
 * Stand-in for the maps library's MarkerOptions (outside code): the position, title and icon of a
 * marker, which GoogleMap keeps so that code and tests can read them back.
 */
public final class MarkerOptions {

    private LatLng position;
    private String title;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    @Override
    public String toString() {
        return "MarkerOptions{position=" + position + ", title='" + title + "', icon=" + icon + '}';
    }
}
