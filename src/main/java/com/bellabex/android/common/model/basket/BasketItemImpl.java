/*
 * Immutable basket entry that joins a basket id, the content, its details, the server serial id, a
 * local sync status and an internal campaign id. It is filled by Gson, by the Builder, or from a
 * Parcel. Most state checks look at the nested details: isDeleted, isConsumed and isExpired call
 * methods on getDetails() without a null check, so they need details to be present. hasDetails
 * tells a caller whether they are. Only getId checks for null details itself.
 */
package com.bellabex.android.common.model.basket;

import android.os.Parcel;

import com.bellabex.android.common.model.basket.status.BasketItemStatus;
import com.bellabex.android.common.model.basket.status.BasketSyncStatus;
import com.bellabex.android.common.model.content.Content;
import com.google.gson.annotations.SerializedName;

public class BasketItemImpl implements BasketItem {

    @SerializedName("basketId") private final BasketId mBasketId;
    @SerializedName("content") private final Content mContent;
    @SerializedName("details") private final BasketItemDetails mDetails;
    @SerializedName("serialId") private final Long mServerId;
    /**
     * These two keys use an "internal" prefix and are kept next to the server fields. The sync
     * status is parcelled as an enum ordinal, not through writeValue.
     */
    @SerializedName("internalSyncStatus") private final BasketSyncStatus mSyncStatus;
    @SerializedName("internalCampaignId") private final Long mCampaignId;

    private BasketItemImpl(Builder builder) {
        mBasketId = builder.mBasketId;
        mContent = builder.mContent;
        mDetails = builder.mDetails;
        mServerId = builder.mServerId;
        mSyncStatus = builder.mSyncStatus;
        mCampaignId = builder.mCampaignId;
    }

    /**
     * Reads in the same order as writeToParcel. The sync status comes back as an ordinal, with -1
     * for null. For example, a written 1 becomes BasketSyncStatus.values()[1], so reordering the
     * enum constants changes what already-parcelled items mean.
     */
    protected BasketItemImpl(Parcel in) {
        mBasketId = in.readParcelable(getClass().getClassLoader());
        mContent = in.readParcelable(getClass().getClassLoader());
        mDetails = in.readParcelable(getClass().getClassLoader());
        mServerId = (Long) in.readValue(getClass().getClassLoader());
        final int tmpMSyncStatus = in.readInt();
        mSyncStatus = tmpMSyncStatus == -1 ? null : BasketSyncStatus.values()[tmpMSyncStatus];
        mCampaignId = (Long) in.readValue(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public BasketId getBasketId() {
        return mBasketId;
    }

    @Override
    public Content getContent() {
        return mContent;
    }

    /**
     * Needs a non-null content and returns the negation of its registration flag.
     */
    @Override
    public Boolean canBeViewedWithoutRegistration() {
        return !mContent.isRegistrationRequired();
    }

    @Override
    public BasketItemDetails getDetails() {
        return mDetails;
    }

    /**
     * The only accessor that checks details for null, giving null instead of throwing.
     */
    @Override
    public String getId() {
        return mDetails != null ? mDetails.getId() : null;
    }

    @Override
    public Long getInternalCampaignId() {
        return mCampaignId;
    }

    @Override
    public Long getServerId() {
        return mServerId;
    }

    @Override
    public BasketSyncStatus getSyncStatus() {
        return mSyncStatus;
    }

    /**
     * True whenever the campaign id is null; the short-circuit then skips details entirely.
     * Otherwise details must be non-null. For example, campaign 7 with status DELETED gives true,
     * and campaign 7 with status EXPIRED gives false.
     */
    @Override
    public boolean isDeleted() {
        return getInternalCampaignId() == null || getDetails().getStatusEnum() == BasketItemStatus.DELETED;
    }

    /**
     * Unboxes the details' Boolean, so missing details or a null consumed flag throws
     * NullPointerException.
     */
    @Override
    public boolean isConsumed() {
        return getDetails().isConsumed();
    }

    @Override
    public boolean isSynced() {
        return getSyncStatus() == BasketSyncStatus.SYNCED;
    }

    @Override
    public boolean isExpired() {
        return getDetails().getStatusEnum() == BasketItemStatus.EXPIRED;
    }

    @Override
    public boolean hasDetails() {
        return getDetails() != null;
    }

    @Override
    public String toString() {
        return "BasketItem{" +
                "mBasketId=" + mBasketId +
                ", mCampaignId=" + mCampaignId +
                ", mContent=" + mContent +
                ", mDetails=" + mDetails +
                ", mServerId=" + mServerId +
                ", mSyncStatus=" + mSyncStatus +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested objects are written with flag 0 rather than the flags passed in.
        dest.writeParcelable(mBasketId, 0);
        dest.writeParcelable(mContent, 0);
        dest.writeParcelable(mDetails, 0);
        dest.writeValue(mServerId);
        // null is written as -1, which the Parcel constructor turns back into null.
        dest.writeInt(mSyncStatus == null ? -1 : mSyncStatus.ordinal());
        dest.writeValue(mCampaignId);
    }

    public static Builder Builder() {
        return new Builder();
    }

    public static final class Builder {
        private BasketId mBasketId;
        private Content mContent;
        private BasketItemDetails mDetails;
        private Long mServerId;
        private BasketSyncStatus mSyncStatus;
        private Long mCampaignId;

        private Builder() { }

        public BasketItem build() {
            return new BasketItemImpl(this);
        }

        /**
         * A shallow copy: the nested basket id, content and details are shared with the source
         * item.
         */
        public Builder from(BasketItem value) {
            mBasketId = value.getBasketId();
            mContent = value.getContent();
            mDetails = value.getDetails();
            mServerId = value.getServerId();
            mSyncStatus = value.getSyncStatus();
            mCampaignId = value.getInternalCampaignId();
            return this;
        }

        public Builder withBasketId(BasketId basketId) {
            mBasketId = basketId;
            return this;
        }

        public Builder withCampaignId(Long campaignId) {
            mCampaignId = campaignId;
            return this;
        }

        public Builder withContent(Content content) {
            mContent = content;
            return this;
        }

        public Builder withDetails(BasketItemDetails details) {
            mDetails = details;
            return this;
        }

        /**
         * Sets the "serialId" value that getServerId returns.
         */
        public Builder withSerialId(Long serialId) {
            mServerId = serialId;
            return this;
        }

        public Builder withSyncStatus(BasketSyncStatus syncStatus) {
            mSyncStatus = syncStatus;
            return this;
        }
    }
}
