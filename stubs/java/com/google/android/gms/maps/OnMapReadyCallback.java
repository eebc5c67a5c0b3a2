package com.google.android.gms.maps;

/**
 * Stand-in for the maps library's OnMapReadyCallback (outside code): receives the map from
 * SupportMapFragment.getMapAsync.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
