/*
 * Text navigation request adding a description string to the common data: the builder's
 * withDescription sets it, getText returns it, and the parcel form appends it after the base
 * fields.
 */
package com.bellabex.android.common.events.navigation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Navigate to text event.
 */
public class TextNavigationRequest extends NavigationRequest {

    public static final Parcelable.Creator<TextNavigationRequest> CREATOR = new Parcelable.Creator<TextNavigationRequest>() {
        @Override
        public TextNavigationRequest createFromParcel(final Parcel source) {
            return new TextNavigationRequest(source);
        }

        @Override
        public TextNavigationRequest[] newArray(final int size) {
            return new TextNavigationRequest[size];
        }
    };
    private final String mDescription;

    private TextNavigationRequest(final Builder builder) {
        super(builder.campaignId, builder.campaignName, builder.content, builder.basketItemId, builder.notification);
        // Stored under the description name but exposed through getText; null when it was never
        // set.
        this.mDescription = builder.description;
    }

    protected TextNavigationRequest(final Parcel in) {
        super(in);
        // Read after super(in) so it lines up with writeToParcel, which writes it after the base
        // fields.
        this.mDescription = in.readString();
    }

    public static Builder Builder() {
        return new Builder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getText() {
        return mDescription;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mDescription);
    }

    public static final class Builder extends NavigationRequestBuilder {

        private String description;

        /**
         * Returns Builder so it can chain into build(); inherited setters return the base builder
         * type instead.
         */
        public Builder withDescription(final String description) {
            this.description = description;
            return Builder.this;
        }

        public TextNavigationRequest build() {
            return new TextNavigationRequest(this);
        }
    }
}
