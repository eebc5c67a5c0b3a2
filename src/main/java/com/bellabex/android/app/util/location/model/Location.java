package com.bellabex.android.app.util.location.model;

import java.io.Serializable;

/**
 * Interface for location instances.
 */
public interface Location extends Serializable {
    /**
     * Get accuracy of coordinates.
     *
     * @return accuracy.
     */
    float getAccuracy();

    /**
     * Get a time of location fix.
     *
     * @return time in milliseconds.
     */
    long getFixTime();

    /**
     * Get latitude component of coordinates.
     *
     * @return latitude or INVALID_COORDINATE if it is invalid.
     */
    double getLatitude();

    /**
     * Get longitude component of coordinates.
     *
     * @return longitude or INVALID_COORDINATE if it is invalid.
     */
    double getLongitude();

    /**
     * Indicates whether location has valid lat/lon.
     *
     * @return {@code true} if location is valid, otherwise {@code false}.
     */
    boolean isValid();
}
