/*
 * Holds a label's font size, text and text colour, filled by Gson from the @SerializedName keys,
 * built directly, or rebuilt from a Parcel via CREATOR. Every value may be null.
 */
package com.bellabex.android.common.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LabelElementImpl implements LabelElement {

    public static final Parcelable.Creator<LabelElement> CREATOR = new Parcelable.Creator<LabelElement>() {
        @Override
        public LabelElement createFromParcel(Parcel source) {
            return new LabelElementImpl(source);
        }

        @Override
        public LabelElement[] newArray(int size) {
            return new LabelElement[size];
        }
    };
    @SuppressWarnings("unused")
    @SerializedName("fontSize")
    private final Integer mFontSize;
    @SuppressWarnings("unused")
    @SerializedName("text")
    private final String mText;
    @SuppressWarnings("unused")
    @SerializedName("textColor")
    private final String mTextColor;

    /**
     * Gives a label whose three values are all null.
     */
    public LabelElementImpl() {
        this(null, null, null);
    }

    /**
     * Argument order is fontSize, textColor, text, which differs from the Parcel order of
     * fontSize, text, textColor; both String arguments share a type, so a swap still compiles.
     */
    public LabelElementImpl(Integer fontSize, String textColor, String text) {
        mFontSize = fontSize;
        mTextColor = textColor;
        mText = text;
    }

    /**
     * Reads fontSize with readValue so a null Integer survives, then text, then textColor, as
     * writeToParcel wrote them.
     */
    protected LabelElementImpl(Parcel in) {
        mFontSize = (Integer) in.readValue(Integer.class.getClassLoader());
        mText = in.readString();
        mTextColor = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Integer getFontSize() {
        return mFontSize;
    }

    @Override
    public String getText() {
        return mText;
    }

    @Override
    public String getTextColor() {
        return mTextColor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mFontSize);
        dest.writeString(mText);
        dest.writeString(mTextColor);
    }

    /**
     * Prints in constructor order, fontSize, textColor, text, not Parcel order.
     */
    @Override
    public String toString() {
        return "BellabexLabel{" +
                "mFontSize=" + mFontSize +
                ", mTextColor='" + mTextColor + '\'' +
                ", mText='" + mText + '\'' +
                '}';
    }
}
