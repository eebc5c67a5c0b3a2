/*
 * Link navigation request adding one link string to the common data; the builder sets it, and the
 * parcel form appends it after the base fields, where the Parcel constructor reads it back.
 */
package com.bellabex.android.common.events.navigation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Navigate to link event.
 */
public class LinkNavigationRequest extends NavigationRequest {

    public static final Parcelable.Creator<LinkNavigationRequest> CREATOR = new Parcelable.Creator<LinkNavigationRequest>() {
        @Override
        public LinkNavigationRequest createFromParcel(final Parcel source) {
            return new LinkNavigationRequest(source);
        }

        @Override
        public LinkNavigationRequest[] newArray(final int size) {
            return new LinkNavigationRequest[size];
        }
    };

    private final String mLink;

    private LinkNavigationRequest(final Builder builder) {
        super(builder.campaignId, builder.campaignName, builder.content, builder.basketItemId, builder.notification);
        // Copied from the builder as is; null when withLink was never called.
        this.mLink = builder.link;
    }

    protected LinkNavigationRequest(final Parcel in) {
        super(in);
        // Must come after super(in), since the base constructor consumes the shared fields first.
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
        dest.writeString(this.mLink);
    }

    public static final class Builder extends NavigationRequestBuilder {

        private String link;

        /**
         * Returns Builder, so withLink(...).build() chains; a chain that passes through an
         * inherited setter loses this type.
         */
        public Builder withLink(final String link) {
            this.link = link;
            return Builder.this;
        }

        public LinkNavigationRequest build() {
            return new LinkNavigationRequest(this);
        }
    }
}
