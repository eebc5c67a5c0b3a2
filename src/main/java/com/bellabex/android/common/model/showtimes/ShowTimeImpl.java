/*
 * Holds a show time's link and time as strings filled by Gson from the JSON keys link and time.
 * The Parcel constructor reads the two strings in the same order, link then time, that
 * writeToParcel writes them.
 */
package com.bellabex.android.common.model.showtimes;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class ShowTimeImpl implements ShowTime {
    @SerializedName("link")
    private final String mLink;
    @SerializedName("time")
    private final String mTime;

    protected ShowTimeImpl(Parcel in) {
        mLink = in.readString();
        mTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getLink() {
        return mLink;
    }

    @Override
    public String getTime() {
        return mTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLink);
        dest.writeString(mTime);
    }
}
