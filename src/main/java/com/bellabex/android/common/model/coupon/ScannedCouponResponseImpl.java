/*
 * Immutable scanned-coupon response holding a basket item and a status. It is filled by Gson from
 * the "basketItem" and "status" keys, by the public constructor, by the Builder, or from a Parcel
 * that writeToParcel wrote.
 */
package com.bellabex.android.common.model.coupon;

import android.os.Parcel;

import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.model.basket.BasketItem;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused, unchecked")
public class ScannedCouponResponseImpl implements ScannedCouponResponse {
    @SerializedName("basketItem")
    private final BasketItem basketItem;
    @SerializedName("status")
    private final Status status;

    /**
     * No-argument constructor that leaves both fields null, so Gson has a constructor to call
     * before it sets the final fields by reflection.
     */
    private ScannedCouponResponseImpl() {
        this(null, null);
    }

    public ScannedCouponResponseImpl(BasketItem basketItem, Status status) {
        this.basketItem = basketItem;
        this.status = status;
    }

    private ScannedCouponResponseImpl(Builder builder) {
        basketItem = builder.basketItem;
        status = builder.status;
    }

    /**
     * Reads status before basketItem. A Parcel carries no field names, so this order must match
     * writeToParcel exactly; a mismatch would put each object in the wrong field or fail the cast.
     */
    protected ScannedCouponResponseImpl(Parcel in) {
        status = in.readParcelable(getClass().getClassLoader());
        basketItem = in.readParcelable(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public BasketItem getBasketItem() {
        return basketItem;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "ScannedCouponResponse{" +
                "basketItem=" + basketItem +
                ", status=" + status +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flags of 0 are passed to each nested write, and status goes first to mirror the Parcel
        // constructor.
        dest.writeParcelable(status, 0);
        dest.writeParcelable(basketItem, 0);
    }

    /**
     * Static factory named like the class; any field not set on the builder stays null in the
     * built response.
     */
    public static Builder Builder() {
        return new Builder();
    }

    @SuppressWarnings("unused")
    public final static class Builder {
        private BasketItem basketItem;
        private Status status;

        private Builder() {
        }

        public ScannedCouponResponse build() {
            return new ScannedCouponResponseImpl(this);
        }

        public Builder withBasketItem(BasketItem basketItem) {
            this.basketItem = basketItem;
            return this;
        }

        public Builder withStatus(Status status) {
            this.status = status;
            return this;
        }
    }
}
