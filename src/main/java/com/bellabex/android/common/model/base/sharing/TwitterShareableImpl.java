/*
 * Immutable Twitter share payload filled from ContentDetails, DynamicContentData, the JSON keys
 * twSharable and twMessage, or a Parcel. In the parcel the flag byte comes first, then the
 * message.
 */
package com.bellabex.android.common.model.base.sharing;

import android.os.Parcel;

import com.bellabex.android.common.model.basket.DynamicContentData;
import com.bellabex.android.common.model.content.ContentDetails;
import com.google.gson.annotations.SerializedName;

public class TwitterShareableImpl implements TwitterShareable {


    @SerializedName("twSharable")
    private final boolean mIsSharable;

    @SerializedName("twMessage")
    private final String mMessage;

    public TwitterShareableImpl(ContentDetails details) {
        this.mMessage = details.getTwMessage();
        // A null twSharable from the details becomes false before unboxing, so the primitive field
        // is never assigned from null.
        this.mIsSharable = (details.isTwSharable() == null ? Boolean.FALSE : details.isTwSharable());
    }

    /**
     * Dynamic content supplies only the message, and the payload is always marked sharable.
     */
    public TwitterShareableImpl(DynamicContentData dynamicContentData) {
        this.mMessage = dynamicContentData.getTwMessage();
        this.mIsSharable = true;
    }

    /**
     * Reads the flag byte and then the message, mirroring writeToParcel; any nonzero byte means
     * true.
     */
    protected TwitterShareableImpl(Parcel in) {
        mIsSharable = in.readByte() != 0;
        mMessage = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    @Override
    public boolean isSharable() {
        return mIsSharable;
    }

    @Override
    public String toString() {
        return "TwitterShareableImpl{" +
                "mIsSharable=" + mIsSharable +
                ", mMessage='" + mMessage + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mIsSharable ? 1 : 0));
        dest.writeString(mMessage);
    }
}
