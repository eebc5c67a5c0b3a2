/*
 * Wraps one video stream URL as a Parcelable StreamableVideo. The URL is stored as a string,
 * whether passed as a String or a Uri, and is the only value written to and read from a Parcel.
 */
package com.bellabex.android.ui.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.bellabex.android.ui.model.base.StreamableVideo;

public class StreamableVideoImpl implements StreamableVideo {

    private final String mUrl;

    /**
     * Leaves the URL null; the cast selects the String overload over the Uri one.
     */
    private StreamableVideoImpl() {
        this((String) null);
    }

    public StreamableVideoImpl(String url) {
        mUrl = url;
    }

    /**
     * Converts via toString(), so a null Uri throws NullPointerException here instead of storing
     * null.
     */
    public StreamableVideoImpl(Uri url) {
        mUrl = url.toString();
    }

    /**
     * Reads back the single string that writeToParcel writes; a null URL round-trips as null.
     */
    protected StreamableVideoImpl(Parcel in) {
        mUrl = in.readString();
    }

    public static final Parcelable.Creator<StreamableVideoImpl> CREATOR = new Parcelable.Creator<StreamableVideoImpl>() {
        @Override
        public StreamableVideoImpl createFromParcel(Parcel in) {
            return new StreamableVideoImpl(in);
        }

        @Override
        public StreamableVideoImpl[] newArray(int size) {
            return new StreamableVideoImpl[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getVideoStreamUrl() {
        return mUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrl);
    }
}
