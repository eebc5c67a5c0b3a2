/*
 * Holds a title, description, image and link for sharing a piece of content, filled from content
 * details, from JSON that Gson maps through the serialized names, or from a Parcel. The Parcel
 * constructor and writeToParcel must handle the fields in the same order so that a round trip
 * restores each value.
 */
package com.bellabex.android.common.model.base.sharing;

import android.os.Parcel;

import com.bellabex.android.common.model.content.ContentDetails;
import com.google.gson.annotations.SerializedName;

/**
 * Generic share data built from content details, JSON or a Parcel. Any field may be null.
 */
public class DefaultSharableImpl implements DefaultSharable {

    /**
     * Gson maps the JSON key defaultSharingTitle to this field, and the other three fields follow
     * the same pattern, so renaming a key breaks parsing of existing JSON.
     */
    @SerializedName("defaultSharingTitle")
    private final String mTitle;

    @SerializedName("defaultSharingDesc")
    private final String mDesc;

    @SerializedName("defaultSharingImage")
    private final String mImage;

    @SerializedName("defaultSharingLink")
    private final String mLink;

    /**
     * Takes the four default sharing values of the details as they are.
     */
    public DefaultSharableImpl(ContentDetails details) {
        this.mTitle = details.getDefaultSharingTitle();
        this.mDesc = details.getDefaultSharingDesc();
        this.mImage = details.getDefaultSharingImage();
        this.mLink = details.getDefaultSharingLink();
    }

    /**
     * Reads title, description, image and link, the same order writeToParcel uses.
     */
    protected DefaultSharableImpl(Parcel in) {
        mTitle = in.readString();
        mDesc = in.readString();
        mImage = in.readString();
        mLink = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public String getDesc() {
        return mDesc;
    }

    @Override
    public String getImage() {
        return mImage;
    }

    @Override
    public String getLink() {
        return mLink;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String toString() {
        return "DefaultSharableImpl{" +
                "mTitle='" + mTitle + '\'' +
                ", mDesc='" + mDesc + '\'' +
                ", mImage='" + mImage + '\'' +
                ", mLink='" + mLink + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so missing share fields pass through the Parcel and
        // come back as null.
        dest.writeString(mTitle);
        dest.writeString(mDesc);
        dest.writeString(mImage);
        dest.writeString(mLink);
    }
}
