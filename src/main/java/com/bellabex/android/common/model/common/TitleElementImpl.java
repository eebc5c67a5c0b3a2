/*
 * Holds a title's image, label and position string. Gson fills it from the "image", "label" and
 * "position" JSON keys, or it is rebuilt from a Parcel. CREATOR rebuilds instances through the
 * protected Parcel constructor, which reads the fields in the same order writeToParcel writes
 * them, so those two methods must change together.
 */
package com.bellabex.android.common.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TitleElementImpl implements TitleElement {

    /**
     * Typed as a creator of the TitleElement interface, so newArray hands back TitleElement arrays
     * rather than TitleElementImpl arrays, with every slot null.
     */
    public static final Parcelable.Creator<TitleElement> CREATOR = new Parcelable.Creator<TitleElement>() {
        @Override
        public TitleElement createFromParcel(Parcel source) {
            return new TitleElementImpl(source);
        }

        @Override
        public TitleElement[] newArray(int size) {
            return new TitleElement[size];
        }
    };

    @SerializedName("image")
    private final ImageElement mImage;

    @SerializedName("label")
    private final LabelElement mLabel;

    @SerializedName("position")
    private final String mPosition;

    public TitleElementImpl(ImageElement image, LabelElement label, String position) {
        mImage = image;
        mLabel = label;
        mPosition = position;
    }

    /**
     * Reads image, label, then position, matching writeToParcel. Reordering either side shifts
     * every later read. The nested parcelables are resolved with this class's class loader.
     */
    protected TitleElementImpl(Parcel in) {
        mImage = in.readParcelable(getClass().getClassLoader());
        mLabel = in.readParcelable(getClass().getClassLoader());
        mPosition = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ImageElement getImage() {
        return mImage;
    }

    @Override
    public LabelElement getLabel() {
        return mLabel;
    }

    @Override
    public String getPosition() {
        return mPosition;
    }

    @Override
    public String toString() {
        return "BellabexTitle{" +
               "mImage=" + mImage +
               ", mLabel=" + mLabel +
               ", mPosition='" + mPosition + '\'' +
               '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested objects are written with flags 0 rather than the flags passed in.
        dest.writeParcelable(mImage, 0);
        dest.writeParcelable(mLabel, 0);
        dest.writeString(mPosition);
    }
}
