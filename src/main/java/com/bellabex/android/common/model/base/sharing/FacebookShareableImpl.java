/*
 * Immutable Facebook share payload built from ContentDetails, from DynamicContentData, from JSON
 * through the fb-prefixed SerializedName keys, or from a Parcel. The two content constructors
 * differ. ContentDetails supplies every field, and a null sharable flag from it becomes false.
 * DynamicContentData supplies only caption, description and link, leaving image and name null and
 * fixing sharable at true. writeToParcel and the Parcel constructor must keep one field order.
 */
package com.bellabex.android.common.model.base.sharing;

import android.os.Parcel;

import com.bellabex.android.common.model.basket.DynamicContentData;
import com.bellabex.android.common.model.content.ContentDetails;
import com.google.gson.annotations.SerializedName;

public class FacebookShareableImpl implements FacebookShareable {


    @SerializedName("fbCaption")
    private final String mCaption;

    @SerializedName("fbDescription")
    private final String mDescription;

    @SerializedName("fbImage")
    private final String mImage;

    @SerializedName("fbSharable")
    private final boolean mIsSharable;

    @SerializedName("fbLink")
    private final String mLink;

    @SerializedName("fbName")
    private final String mName;

    public FacebookShareableImpl(ContentDetails details) {
        this.mCaption = details.getFbCaption();
        this.mDescription = details.getFbDescription();
        this.mImage = details.getFbImage();
        this.mLink = details.getFbLink();
        this.mName = details.getFbName();
        // The getter returns a Boolean and is called a second time when it is not null. A null is
        // replaced by Boolean.FALSE before unboxing into the primitive field, so details with no
        // flag give isSharable() == false instead of a NullPointerException.
        this.mIsSharable = (details.isFbSharable() == null) ? Boolean.FALSE : details.isFbSharable();
    }

    /**
     * Payloads built from dynamic content are always marked sharable; image and name are not read
     * from it and stay null.
     */
    public FacebookShareableImpl(DynamicContentData dynamicContentData) {
        this.mCaption = dynamicContentData.getFbCaption();
        this.mDescription = dynamicContentData.getFbDescription();
        this.mLink = dynamicContentData.getFbLink();
        this.mImage = null;
        this.mName = null;
        this.mIsSharable = true;
    }

    /**
     * Order is caption, description, image, the flag as one byte, link, name, matching
     * writeToParcel; any nonzero byte reads as true.
     */
    protected FacebookShareableImpl(Parcel in) {
        mCaption = in.readString();
        mDescription = in.readString();
        mImage = in.readString();
        mIsSharable = in.readByte() != 0;
        mLink = in.readString();
        mName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getCaption() {
        return mCaption;
    }

    @Override
    public String getDescription() {
        return mDescription;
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
    public String getName() {
        return mName;
    }

    @Override
    public boolean isSharable() {
        return mIsSharable;
    }

    @Override
    public String toString() {
        return "FacebookShareableImpl{" +
                "mCaption='" + mCaption + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mImage='" + mImage + '\'' +
                ", mIsSharable=" + mIsSharable +
                ", mLink='" + mLink + '\'' +
                ", mName='" + mName + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCaption);
        dest.writeString(mDescription);
        dest.writeString(mImage);
        // The flag is stored as 1 for true and 0 for false, because the read side tests the byte
        // against 0.
        dest.writeByte((byte) (mIsSharable ? 1 : 0));
        dest.writeString(mLink);
        dest.writeString(mName);
    }
}
