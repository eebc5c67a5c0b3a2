/*
 * Holds a grid's stroke, fg and bg images, three string settings and a nullable useDefault flag,
 * filled by Gson from the @SerializedName keys or rebuilt from a Parcel via CREATOR. The Parcel
 * order follows the field declarations, stroke, fg, cellSize, numberOfCells, useDefault, bg,
 * origin, and writeToParcel and the Parcel constructor must stay in step.
 */
package com.bellabex.android.common.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GridDetailsImpl implements GridDetails {

    /**
     * Builds GridDetailsImpl from a Parcel and sizes GridDetails arrays.
     */
    public static final Parcelable.Creator<GridDetails> CREATOR = new Parcelable.Creator<GridDetails>() {
        @Override
        public GridDetails createFromParcel(Parcel source) {
            return new GridDetailsImpl(source);
        }

        @Override
        public GridDetails[] newArray(int size) {
            return new GridDetails[size];
        }
    };
    @SuppressWarnings("unused")
    @SerializedName("stroke")
    private final ImageElement mStroke;
    @SuppressWarnings("unused")
    @SerializedName("fg")
    private final ImageElement mFg;
    /**
     * Kept as text exactly as received; this class never parses cellSize, numberOfCells or origin.
     */
    @SuppressWarnings("unused")
    @SerializedName("cellSize")
    private final String mCellSize;
    @SuppressWarnings("unused")
    @SerializedName("numberOfCells")
    private final String mNumberOfCells;
    @SuppressWarnings("unused")
    @SerializedName("useDefault")
    private final Boolean mUseDefault;
    @SuppressWarnings("unused")
    @SerializedName("bg")
    private final ImageElement mBg;
    @SuppressWarnings("unused")
    @SerializedName("origin")
    private final String mOrigin;

    public GridDetailsImpl(ImageElement stroke, ImageElement fg, String cellSize, String numberOfCells, Boolean useDefault, ImageElement bg, String origin) {
        mStroke = stroke;
        mFg = fg;
        mCellSize = cellSize;
        mNumberOfCells = numberOfCells;
        mUseDefault = useDefault;
        mBg = bg;
        mOrigin = origin;
    }

    /**
     * The three image reads use ImageElementImpl's class loader, which must be able to load
     * whatever concrete ImageElement was written; bg is read sixth, after useDefault.
     */
    protected GridDetailsImpl(Parcel in) {
        mStroke = in.readParcelable(ImageElementImpl.class.getClassLoader());
        mFg = in.readParcelable(ImageElementImpl.class.getClassLoader());
        mCellSize = in.readString();
        mNumberOfCells = in.readString();
        mUseDefault = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mBg = in.readParcelable(ImageElementImpl.class.getClassLoader());
        mOrigin = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ImageElement getBg() {
        return mBg;
    }

    @Override
    public String getCellSize() {
        return mCellSize;
    }

    @Override
    public ImageElement getFg() {
        return mFg;
    }

    @Override
    public String getNumberOfCells() {
        return mNumberOfCells;
    }

    @Override
    public String getOrigin() {
        return mOrigin;
    }

    @Override
    public ImageElement getStroke() {
        return mStroke;
    }

    /**
     * Returns the boxed flag, so null means no value was given and callers decide what null
     * implies.
     */
    @Override
    public Boolean isUseDefault() {
        return mUseDefault;
    }

    /**
     * Nested images are written with flags 0 and their class names; null images and null strings
     * round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mStroke, 0);
        dest.writeParcelable(mFg, 0);
        dest.writeString(mCellSize);
        dest.writeString(mNumberOfCells);
        dest.writeValue(mUseDefault);
        dest.writeParcelable(mBg, 0);
        dest.writeString(mOrigin);
    }
}
