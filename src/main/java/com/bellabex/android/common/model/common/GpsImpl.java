/*
 * Wraps a nullable locationSpecific flag from JSON or a Parcel and exposes it as a primitive that
 * treats null as false.
 */
package com.bellabex.android.common.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GpsImpl implements Gps {

    public static final Parcelable.Creator<Gps> CREATOR = new Parcelable.Creator<Gps>() {
        @Override
        public Gps createFromParcel(Parcel source) {
            return new GpsImpl(source);
        }

        @Override
        public Gps[] newArray(int size) {
            return new Gps[size];
        }
    };
    @SuppressWarnings("unused")
    @SerializedName("locationSpecific")
    private final Boolean mLocationSpecific;

    public GpsImpl(Boolean locationSpecific) {
        mLocationSpecific = locationSpecific;
    }

    /**
     * readValue restores the written Boolean including null, so absence survives a Parcel round
     * trip even though the getter hides it.
     */
    protected GpsImpl(Parcel in) {
        mLocationSpecific = (Boolean) in.readValue(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean isLocationSpecific() {
        // null gives false, FALSE gives false, and only TRUE gives true.
        return Boolean.TRUE.equals(mLocationSpecific);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mLocationSpecific);
    }

    /**
     * Shows the raw field, so null appears here while isLocationSpecific reports false.
     */
    @Override
    public String toString() {
        return "BellabexGps{" + "mLocationSpecific=" + mLocationSpecific + '}';
    }
}
