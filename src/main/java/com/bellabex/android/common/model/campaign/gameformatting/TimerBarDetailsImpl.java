/*
 * Holds a timer bar's position text and visibility flag, filled by Gson from the JSON keys
 * "position" and "visible" or rebuilt from a Parcel. The Parcel constructor and writeToParcel must
 * handle the two fields in the same order, position first.
 */
package com.bellabex.android.common.model.campaign.gameformatting;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class TimerBarDetailsImpl implements TimerBarDetails {

    @SerializedName("position")
    private final String mPosition;
    @SerializedName("visible")
    private final Boolean mVisible;

    public TimerBarDetailsImpl(Boolean visible, String position) {
        mVisible = visible;
        mPosition = position;
    }

    /**
     * Order must match writeToParcel: position, then visible.
     */
    protected TimerBarDetailsImpl(Parcel in) {
        mPosition = in.readString();
        mVisible = (Boolean) in.readValue(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getPosition() {
        return mPosition;
    }

    @Override
    public boolean getVisible() {
        // Maps the boxed flag to a primitive, so a missing or null value gives false.
        return Boolean.TRUE.equals(mVisible);
    }

    @Override
    public String toString() {
        return "BellabexTimerBarDetails{" +
                "mVisible=" + mVisible +
                ", mPosition='" + mPosition + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPosition);
        dest.writeValue(mVisible);
    }
}
