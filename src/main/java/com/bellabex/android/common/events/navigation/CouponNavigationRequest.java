/*
 * Coupon navigation request carrying only the common campaign, content, basket item and
 * notification data. It adds no fields, so its parcel form is exactly the base layout and its
 * builder just forwards the shared builder fields.
 */
package com.bellabex.android.common.events.navigation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Navigate to coupon event.
 */
public class CouponNavigationRequest extends NavigationRequest {

    /**
     * Android Parcelable creator; it rebuilds a request through the Parcel constructor, which
     * reads fields in the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<CouponNavigationRequest> CREATOR = new Parcelable.Creator<CouponNavigationRequest>() {
        @Override
        public CouponNavigationRequest createFromParcel(final Parcel source) {
            return new CouponNavigationRequest(source);
        }

        @Override
        public CouponNavigationRequest[] newArray(final int size) {
            return new CouponNavigationRequest[size];
        }
    };

    private CouponNavigationRequest(final Builder builder) {
        super(builder.campaignId, builder.campaignName, builder.content, builder.basketItemId, builder.notification);
    }

    protected CouponNavigationRequest(final Parcel in) {
        super(in);
    }

    /**
     * Factory named like the type; inherited setters return NavigationRequestBuilder, which has no
     * build(), so hold the Builder in a variable when calling them.
     */
    public static Builder Builder() {
        return new Builder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final class Builder extends NavigationRequestBuilder {

        public CouponNavigationRequest build() {
            return new CouponNavigationRequest(this);
        }
    }
}
