/*
 * Holds a show-time query result that Gson fills from the JSON keys cinemas and status, and it
 * copies that result to and from a Parcel.
 */
package com.bellabex.android.common.model.showtimes;

import android.os.Parcel;

import com.bellabex.android.common.model.Status;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShowTimeResponseImpl implements ShowTimeResponse {

    @SerializedName("cinemas")
    private final List<Cinema> cinemas;
    @SerializedName("status")
    private final Status status;


    protected ShowTimeResponseImpl(Parcel in) {
        // writeTypedList writes the elements without class names, so each cinema is rebuilt
        // through Cinema.CREATOR as a CinemaImpl, and a null list is read back as null. The status
        // follows the list, in the same order writeToParcel uses.
        cinemas = in.createTypedArrayList(Cinema.CREATOR);
        status = in.readParcelable(Status.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public List<Cinema> getCinemas() {
        return cinemas;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(cinemas);
        dest.writeParcelable(status, 0);
    }
}
