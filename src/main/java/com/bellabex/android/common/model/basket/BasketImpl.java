/*
 * Immutable basket that holds the item list, the sync details and the status. It is created by the
 * public constructor, the nested Builder, Gson through the serialized names, or a parcel. The
 * parcel constructor reads the list, sync details and status in the same order writeToParcel
 * writes them, so changing one side without the other breaks restoration. The public constructor
 * and the builder keep the list reference they are given instead of copying it.
 */
package com.bellabex.android.common.model.basket;

import android.os.Parcel;

import com.bellabex.android.common.model.Status;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BasketImpl implements Basket {

    @SerializedName("basketItems")
    private final List<BasketItem> mBasketItems;

    @SerializedName("syncDetails")
    private final SyncDetails mSyncDetails;

    @SerializedName("status")
    private final Status mStatus;

    public BasketImpl(final List<BasketItem> basketItems, final SyncDetails syncDetails, final Status status) {
        mBasketItems = basketItems;
        mSyncDetails = syncDetails;
        mStatus = status;
    }

    protected BasketImpl(final Parcel in) {
        final ClassLoader classLoader = getClass().getClassLoader();

        // readList fills an existing list, so a fresh ArrayList is created first, and the class
        // loader lets it resolve the BasketItem implementations.
        mBasketItems = new ArrayList<>();
        in.readList(mBasketItems, classLoader);

        // readParcelable returns null when a null was written, so the sync details and status may
        // be null after restoring.
        mSyncDetails = in.readParcelable(classLoader);
        mStatus = in.readParcelable(classLoader);
    }

    private BasketImpl(final Builder builder) {
        mBasketItems = builder.mBasketItems;
        mStatus = builder.mStatus;
        mSyncDetails = builder.mSyncDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public List<BasketItem> getBasketItems() {
        return mBasketItems;
    }

    @Override
    public Status getStatus() {
        return mStatus;
    }

    @Override
    public SyncDetails getSyncDetails() {
        return mSyncDetails;
    }

    @Override
    public String toString() {
        return "BellabexBasket{" + "basketItems=" + mBasketItems + ", syncDetails=" + mSyncDetails + ", status="
                + mStatus + '}';
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeList(mBasketItems);
        dest.writeParcelable(mSyncDetails, 0);
        dest.writeParcelable(mStatus, 0);
    }

    public static Builder Builder() {
        return new Builder();
    }

    public static final class Builder {

        private List<BasketItem> mBasketItems;

        private Status mStatus;

        private SyncDetails mSyncDetails;

        private Builder() {
        }

        public Basket build() {
            return new BasketImpl(this);
        }

        /**
         * Copies the references from an existing basket, so single fields can be replaced with the
         * with methods before build.
         */
        public Builder from(final Basket basket) {
            mBasketItems = basket.getBasketItems();
            mStatus = basket.getStatus();
            mSyncDetails = basket.getSyncDetails();
            return this;
        }

        public Builder withBasketItems(final List<BasketItem> basketItems) {
            mBasketItems = basketItems;
            return this;
        }

        public Builder withStatus(final Status status) {
            mStatus = status;
            return this;
        }

        public Builder withSyncDetails(final SyncDetails syncDetails) {
            mSyncDetails = syncDetails;
            return this;
        }
    }
}
