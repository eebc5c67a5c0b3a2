/*
 * Video navigation request adding a link string to the common data. It has the same fields and
 * parcel layout as LinkNavigationRequest, so only the class tells the two apart.
 */
package com.bellabex.android.common.events.navigation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Navigate to video event.
 */
public class VideoNavigationRequest extends NavigationRequest {

    public static final Parcelable.Creator<VideoNavigationRequest> CREATOR = new Parcelable.Creator<VideoNavigationRequest>() {
        @Override
        public VideoNavigationRequest createFromParcel(final Parcel source) {
            return new VideoNavigationRequest(source);
        }

        @Override
        public VideoNavigationRequest[] newArray(final int size) {
            return new VideoNavigationRequest[size];
        }
    };
    private final String mLink;

    private VideoNavigationRequest(final Builder builder) {
        super(builder.campaignId, builder.campaignName, builder.content, builder.basketItemId, builder.notification);
        // Copied from the builder as is; null when withLink was never called.
        this.mLink = builder.link;
    }

    protected VideoNavigationRequest(final Parcel in) {
        super(in);
        // Read after the base fields to mirror writeToParcel.
        this.mLink = in.readString();
    }

    public static Builder Builder() {
        return new Builder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLink() {
        return mLink;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // Appended after the base fields; any field added later must keep this order in step with
        // the Parcel constructor.
        dest.writeString(this.mLink);
    }

    public static final class Builder extends NavigationRequestBuilder {

        private String link;

        public Builder withLink(final String link) {
            this.link = link;
            return Builder.this;
        }

        public VideoNavigationRequest build() {
            return new VideoNavigationRequest(this);
        }
    }
}
