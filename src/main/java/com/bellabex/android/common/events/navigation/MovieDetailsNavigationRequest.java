/*
 * Movie details navigation request with no fields beyond the common ones. Everything it carries,
 * including the content whose details decide the action type and content type, comes from the base
 * class and its builder.
 */
package com.bellabex.android.common.events.navigation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Navigate to movie details event.
 */
public class MovieDetailsNavigationRequest extends NavigationRequest {

    /**
     * Recreates the request through the Parcel constructor, which reads only the base fields.
     */
    public static final Parcelable.Creator<MovieDetailsNavigationRequest> CREATOR = new Parcelable.Creator<MovieDetailsNavigationRequest>() {
        @Override
        public MovieDetailsNavigationRequest createFromParcel(final Parcel source) {
            return new MovieDetailsNavigationRequest(source);
        }

        @Override
        public MovieDetailsNavigationRequest[] newArray(final int size) {
            return new MovieDetailsNavigationRequest[size];
        }
    };

    private MovieDetailsNavigationRequest(final Builder builder) {
        super(builder.campaignId, builder.campaignName, builder.content, builder.basketItemId, builder.notification);
    }

    protected MovieDetailsNavigationRequest(final Parcel in) {
        super(in);
    }

    public static Builder Builder() {
        return new Builder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Nothing follows the base fields, so the read side must not read anything more.
        super.writeToParcel(dest, flags);
    }

    public static final class Builder extends NavigationRequestBuilder {

        public MovieDetailsNavigationRequest build() {
            return new MovieDetailsNavigationRequest(this);
        }
    }
}
