/*
 * Immutable WeChat share payload filled from ContentDetails, DynamicContentData, the
 * wechat-prefixed JSON keys, or a Parcel. ContentDetails provides all five values, and a null
 * sharable flag from it becomes false. DynamicContentData provides only text and title, leaving
 * image and link null and marking the payload sharable. Parcel reading and writing share one field
 * order: image, flag byte, link, text, title.
 */
package com.bellabex.android.common.model.base.sharing;

import android.os.Parcel;

import com.bellabex.android.common.model.basket.DynamicContentData;
import com.bellabex.android.common.model.content.ContentDetails;
import com.google.gson.annotations.SerializedName;

public class WeChatShareableImpl implements WeChatShareable {

    @SerializedName("wechatImage")
    private final String mImage;

    @SerializedName("wechatSharable")
    private final boolean mIsSharable;

    @SerializedName("wechatLink")
    private final String mLink;

    @SerializedName("wechatText")
    private final String mText;

    @SerializedName("wechatTitle")
    private final String mTitle;

    public WeChatShareableImpl(ContentDetails details) {
        // Null is replaced by false before the Boolean is unboxed into the primitive field; for
        // example, details reporting null give isSharable() == false.
        this.mIsSharable = (details.isWechatSharable() == null) ? Boolean.FALSE : details.isWechatSharable();
        this.mImage = details.getWechatImage();
        this.mLink = details.getWechatLink();
        this.mText = details.getWechatText();
        this.mTitle = details.getWechatTitle();
    }

    /**
     * Image and link are set to null rather than read, so callers get no link or image for
     * payloads built from dynamic content, while sharable is fixed at true.
     */
    public WeChatShareableImpl(DynamicContentData dynamicContentData) {
        this.mIsSharable = true;
        this.mImage = null;
        this.mLink = null;
        this.mText = dynamicContentData.getWechatText();
        this.mTitle = dynamicContentData.getWechatTitle();
    }

    /**
     * Must mirror writeToParcel exactly; an extra read or a reordering would shift every later
     * string into the wrong field.
     */
    protected WeChatShareableImpl(Parcel in) {
        mImage = in.readString();
        mIsSharable = in.readByte() != 0;
        mLink = in.readString();
        mText = in.readString();
        mTitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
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
    public String getText() {
        return mText;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public boolean isSharable() {
        return mIsSharable;
    }

    @Override
    public String toString() {
        return "WeChatShareableImpl{" +
                "mImage='" + mImage + '\'' +
                ", mIsSharable=" + mIsSharable +
                ", mLink='" + mLink + '\'' +
                ", mText='" + mText + '\'' +
                ", mTitle='" + mTitle + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mImage);
        dest.writeByte((byte) (mIsSharable ? 1 : 0));
        dest.writeString(mLink);
        dest.writeString(mText);
        dest.writeString(mTitle);
    }
}
