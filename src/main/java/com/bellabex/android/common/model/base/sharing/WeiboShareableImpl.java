/*
 * Immutable Weibo share payload built from ContentDetails, DynamicContentData, the weibo-prefixed
 * JSON keys, or a Parcel. The ContentDetails path copies image, text and a null-safe flag. The
 * DynamicContentData path copies only the text, leaves the image null and marks the payload
 * sharable.
 */
package com.bellabex.android.common.model.base.sharing;

import android.os.Parcel;

import com.bellabex.android.common.model.basket.DynamicContentData;
import com.bellabex.android.common.model.content.ContentDetails;
import com.google.gson.annotations.SerializedName;

public class WeiboShareableImpl implements WeiboShareable {

    @SerializedName("weiboSharable")
    private final boolean mIsSharable;

    @SerializedName("weiboImage")
    private final String mWeiboImage;

    @SerializedName("weiboText")
    private final String mWeiboText;

    public WeiboShareableImpl(ContentDetails details) {
        this.mWeiboImage = details.getWeiboImage();
        this.mWeiboText = details.getWeiboText();
        // A null weiboSharable becomes false, so the primitive field is never assigned by unboxing
        // null.
        this.mIsSharable = (details.isWeiboSharable() == null) ? Boolean.FALSE : details.isWeiboSharable();
    }

    public WeiboShareableImpl(DynamicContentData dynamicContentData) {
        this.mWeiboImage = null;
        this.mWeiboText = dynamicContentData.getWeiboText();
        this.mIsSharable = true;
    }

    /**
     * Order is flag byte, image, text, matching writeToParcel; a nonzero byte means true, and a
     * null string that was written is read back as null.
     */
    protected WeiboShareableImpl(Parcel in) {
        mIsSharable = in.readByte() != 0;
        mWeiboImage = in.readString();
        mWeiboText = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getImage() {
        return mWeiboImage;
    }

    @Override
    public String getText() {
        return mWeiboText;
    }

    @Override
    public boolean isSharable() {
        return mIsSharable;
    }

    @Override
    public String toString() {
        return "WeiboShareableImpl{" +
                "mIsSharable=" + mIsSharable +
                ", mWeiboImage='" + mWeiboImage + '\'' +
                ", mWeiboText='" + mWeiboText + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // True is written as 1 and false as 0, matching the nonzero test in the Parcel
        // constructor.
        dest.writeByte((byte) (mIsSharable ? 1 : 0));
        dest.writeString(mWeiboImage);
        dest.writeString(mWeiboText);
    }
}
