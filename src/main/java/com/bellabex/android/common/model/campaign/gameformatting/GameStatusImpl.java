/*
 * Holds the image, label and position string of a game status, set by Gson, by the public
 * constructor, or from a Parcel. The Parcel constructor reads image, label and position in the
 * same order writeToParcel writes them.
 */
package com.bellabex.android.common.model.campaign.gameformatting;

import android.os.Parcel;

import com.bellabex.android.common.model.common.ImageElement;
import com.bellabex.android.common.model.common.LabelElement;
import com.google.gson.annotations.SerializedName;

public class GameStatusImpl implements GameStatus {

    @SerializedName("image")
    private final ImageElement mImage;

    @SerializedName("label")
    private final LabelElement mLabel;

    @SerializedName("position")
    private final String mPosition;

    public GameStatusImpl(final ImageElement image, final LabelElement label, final String position) {
        this.mImage = image;
        this.mLabel = label;
        this.mPosition = position;
    }

    /**
     * The nested image and label are resolved with this class's loader, and each reads back as
     * null if null was written.
     */
    protected GameStatusImpl(final Parcel in) {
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
        return "BellabexGameStatus{" +
                "mImage=" + mImage +
                ", mLabel=" + mLabel +
                ", mPosition='" + mPosition + '\'' +
                '}';
    }

    /**
     * Unlike the other models here, this passes the caller's flags on to the nested image and
     * label instead of 0.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(mImage, flags);
        dest.writeParcelable(mLabel, flags);
        dest.writeString(mPosition);
    }
}
