/*
 * Immutable location value whose validity is fixed once at construction: the constructor stores
 * the coordinates and then computes isValid from them, so later reads never recheck it. getInvalid
 * builds a marker instance that always fails that check.
 */
package com.bellabex.android.app.util.location.model;

public class LocationImpl implements Location {

    /**
     * Double.MIN_VALUE is the smallest positive double, not the most negative one.
     */
    private static final double INVALID_COORDINATE = Double.MIN_VALUE;
    private final float accuracy;
    private final long fixTime;
    private final double lat;
    private final double lon;
    private final boolean isValid;

    public LocationImpl(final double lat, final double lon, final long fixtime, final float accuracy) {
        this.lat = lat;
        this.lon = lon;
        this.accuracy = accuracy;
        this.fixTime = fixtime;
        // Runs last because validate reads lat and lon, which must already be assigned.
        this.isValid = validate();
    }

    public LocationImpl(final double lat, final double lon, final long fixtime) {
        // Accuracy defaults to 0 when the caller does not give one.
        this(lat, lon, fixtime, 0);
    }

    @Override
    public float getAccuracy() {
        return this.accuracy;
    }

    @Override
    public long getFixTime() {
        return this.fixTime;
    }

    @Override
    public double getLatitude() {
        return this.lat;
    }

    @Override
    public double getLongitude() {
        return this.lon;
    }

    @Override
    public boolean isValid() {
        return this.isValid;
    }

    @Override
    public String toString() {
        return "LocationImpl{" +
                "accuracy=" + accuracy +
                ", fixTime=" + fixTime +
                ", lat=" + lat +
                ", lon=" + lon +
                ", isValid=" + isValid +
                '}';
    }

    /**
     * A coordinate of exactly 0 also fails, so (51.5, 0.0) reports invalid even though it is a
     * real point.
     */
    private boolean validate() {
        return lat != INVALID_COORDINATE
                && lon != INVALID_COORDINATE
                && lat != 0
                && lon != 0;
    }

    /**
     * Stamped with the current time; both coordinates equal INVALID_COORDINATE, so isValid is
     * false.
     */
    public static Location getInvalid() {
        return new LocationImpl(INVALID_COORDINATE, INVALID_COORDINATE, System.currentTimeMillis());
    }
}
