/*
 * Holds an image's tint colour and source URL as strings, filled by Gson from "tintColor" and
 * "sourceUrl" or rebuilt from a Parcel via CREATOR. No value is checked or converted.
 */
package com.bellabex.android.common.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ImageElementImpl implements ImageElement {

    public static final Parcelable.Creator<ImageElement> CREATOR = new Parcelable.Creator<ImageElement>() {
        @Override
        public ImageElement createFromParcel(Parcel source) {
            return new ImageElementImpl(source);
        }

        @Override
        public ImageElement[] newArray(int size) {
            return new ImageElement[size];
        }
    };
    @SerializedName("tintColor")
    private final String mTintColor;
    @SerializedName("sourceUrl")
    private final String mSourceUrl;

    /**
     * Takes tint first, then URL; swapping two Strings still compiles, so check argument order at
     * call sites.
     */
    public ImageElementImpl(String tintColor, String sourceUrl) {
        mTintColor = tintColor;
        mSourceUrl = sourceUrl;
    }

    /**
     * Reads tintColor then sourceUrl, matching writeToParcel; writeString and readString carry
     * null through.
     */
    protected ImageElementImpl(Parcel in) {
        mTintColor = in.readString();
        mSourceUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getSourceUrl() {
        return mSourceUrl;
    }

    @Override
    public String getTintColor() {
        return mTintColor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTintColor);
        dest.writeString(mSourceUrl);
    }

    /**
     * Both values are quoted; a null shows as 'null'.
     */
    @Override
    public String toString() {
        return "BellabexImage{" +
                "mTintColor='" + mTintColor + '\'' +
                ", mSourceUrl='" + mSourceUrl + '\'' +
                '}';
    }
}
