/*
 * Sets up a Google Map to show one cinema. configureMap waits for the map asynchronously. Once it
 * is ready, it requests location permission, turning on the my-location layer only on grant, and
 * places the cinema marker at zoom 17 without animation. setMarkerOnMap clears the map before
 * adding its marker, so repeated calls leave just one marker.
 */
package com.bellabex.android.app.ui.components.movies.moviedetails.showtimes;

import android.app.Activity;

import com.bellabex.android.app.R;
import com.bellabex.android.app.util.PermissionsUtils;
import com.bellabex.android.common.model.showtimes.Cinema;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class CinemaMapUtil {

    /**
     * The listener is called when the location permission is granted; only then is the my-location
     * layer turned on.
     */
    public static void showMyLocationAfterPermissionGranted(final Activity activity, final GoogleMap map) {
        PermissionsUtils.IPermissionListener permListener = new PermissionsUtils.IPermissionListener() {
            @Override
            public void onPermissionGranted() {
                map.setMyLocationEnabled(true);
            }
        };
        PermissionsUtils.checkPermissions(activity, permListener,
                PermissionsUtils.LOCATION_REQUIRED_PERMISSIONS, PermissionsUtils.CHECK_LOCATION_PERMISSION_REQ_CODE);
    }

    public static void configureMap(final Activity activity, SupportMapFragment map, final Cinema cinema) {
        map.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                showMyLocationAfterPermissionGranted(activity, googleMap);
                setMarkerOnMap(googleMap, cinema, false, 17);
            }
        });
    }

    public static void setMarkerOnMap(GoogleMap googleMap, Cinema cinema, boolean animate, float zoomLever) {
        // getLat and getLon must be non-null; both are narrowed to float before LatLng widens them
        // back, so precision beyond a float is lost.
        LatLng cinemaLocation = new LatLng(cinema.getLat().floatValue(), cinema.getLon().floatValue());
        googleMap.clear();
        googleMap.addMarker(new MarkerOptions().position(cinemaLocation).title(cinema.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin)));
        CameraUpdate center = CameraUpdateFactory.newLatLngZoom(cinemaLocation, zoomLever);
        // true moves the camera smoothly; false jumps straight to the cinema.
        if (animate) {
            googleMap.animateCamera(center);
        } else {
            googleMap.moveCamera(center);
        }
    }
}
