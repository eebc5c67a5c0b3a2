/*
 * One show time as a date string in the CinemaImpl pattern plus a show-time id, filled by Gson and
 * parcelled through ShowTimeObjectCreator. CinemaImpl parses the date to build its schedule and
 * returns the id when a formatted date and time matches the date string exactly.
 */
package com.bellabex.android.common.model.showtimes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShowTimesObject implements Parcelable {
    public static final Parcelable.Creator<ShowTimesObject> CREATOR = new ShowTimeObjectCreator();
    @SerializedName("date")
    private final String date;
    @SerializedName("showTimeId")
    private final String showTimeId;

    /**
     * Reads the date and then the id, the same order writeToParcel writes them.
     */
    protected ShowTimesObject(Parcel in) {
        date = in.readString();
        showTimeId = in.readString();
    }

    public String getDate() {
        return date;
    }

    public String getShowTimeId() {
        return showTimeId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShowTimesObject that = (ShowTimesObject) o;

        // Identity rests on the show-time id alone, so two objects with the same id but different
        // dates are equal. An object with a null id equals no other instance, only itself.
        return showTimeId != null && showTimeId.equals(that.getShowTimeId());

    }

    @Override
    public int hashCode() {
        // Hashes the id alone to stay consistent with equals, and a null id hashes to 0.
        return showTimeId != null ? showTimeId.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(showTimeId);
    }
}
