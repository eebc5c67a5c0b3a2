/*
 * Creator behind ScannedCouponResponse.CREATOR: each parcel is read by the
 * ScannedCouponResponseImpl Parcel constructor, and newArray allocates ScannedCouponResponse
 * arrays of the requested size.
 */
package com.bellabex.android.common.model.coupon;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class ScannedCouponResponseCreator implements Parcelable.Creator<ScannedCouponResponse> {
    @Override
    public ScannedCouponResponse createFromParcel(Parcel source) {
        return new ScannedCouponResponseImpl(source);
    }

    @Override
    public ScannedCouponResponse[] newArray(int size) {
        return new ScannedCouponResponse[size];
    }
}
