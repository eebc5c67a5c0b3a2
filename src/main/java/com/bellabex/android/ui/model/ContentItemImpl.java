/*
 * Wraps a Content record and keeps its details, a share payload built from those details and the
 * parsed ContentType beside it. All four values are written to and read back from a Parcel. The
 * content type travels as an enum ordinal, with -1 for null, so both sides need the same
 * ContentType declaration order.
 */
package com.bellabex.android.ui.model;

import android.os.Parcel;

import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.ContentDetails;
import com.bellabex.android.common.model.content.types.ContentType;

public class ContentItemImpl implements ContentItem {

    private final Content mContent;
    private final ContentDetails mContentDetails;
    private final ContentType mContentType;
    private final SharablePayload mSharablePayload;

    public static final Creator<ContentItemImpl> CREATOR = new Creator<ContentItemImpl>() {
        @Override
        public ContentItemImpl createFromParcel(Parcel source) {
            return new ContentItemImpl(source);
        }

        @Override
        public ContentItemImpl[] newArray(int size) {
            return new ContentItemImpl[size];
        }
    };

    /**
     * Leaves every field null, so each getter returns null for an instance made this way.
     */
    @SuppressWarnings("unused")
    private ContentItemImpl() {
        mContent = null;
        mContentDetails = null;
        mContentType = null;
        mSharablePayload = null;
    }

    /**
     * Throws NullPointerException if item or its details are null. The content type is derived
     * once here from the details' type string.
     */
    public ContentItemImpl(Content item) {
        mContent = item;
        mContentDetails = item.getDetails();
        mSharablePayload = new SharablePayloadImpl(item.getDetails());
        mContentType = ContentType.fromString(mContentDetails.getContentType());
    }

    protected ContentItemImpl(Parcel in) {
        this.mContent = in.readParcelable(Content.class.getClassLoader());
        this.mContentDetails = in.readParcelable(ContentDetails.class.getClassLoader());
        int tmpMContentType = in.readInt();
        // Example: an ordinal of 2 becomes ContentType.values()[2], and -1 becomes null.
        // Reordering the enum constants would change which constant a stored ordinal maps to.
        this.mContentType = tmpMContentType == -1 ? null : ContentType.values()[tmpMContentType];
        this.mSharablePayload = in.readParcelable(SharablePayload.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Content getContent() {
        return mContent;
    }

    @Override
    public ContentDetails getContentDetails() {
        return mContentDetails;
    }

    @Override
    public ContentType getContentType() {
        return mContentType;
    }

    @Override
    public SharablePayload getSharePayload() {
        return mSharablePayload;
    }

    @Override
    public String toString() {
        // The share payload is left out of the printed text.
        return "ContentItemImpl{" +
                "mContent=" + mContent +
                ", mContentDetails=" + mContentDetails +
                ", mContentType=" + mContentType +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mContent, 0);
        dest.writeParcelable(this.mContentDetails, 0);
        // -1 marks a null type, which the Parcel constructor turns back into null.
        dest.writeInt(this.mContentType == null ? -1 : this.mContentType.ordinal());
        dest.writeParcelable(this.mSharablePayload, 0);
    }
}
