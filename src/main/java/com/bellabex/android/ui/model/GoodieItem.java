/*
 * Wraps a basket item as an immutable, parcelable display model for a goodie the user already
 * holds. The constructor copies each value out of the BasketItem once, mostly through
 * BasketItemLogic, and the getters then return those stored copies. writeToParcel and the Parcel
 * constructor move the same fields through a Parcel in one fixed order, with enums carried as
 * ordinals. getNavigationRequest builds a new request on every call from the stored content,
 * campaign id and title.
 */
package com.bellabex.android.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.basket.status.BasketItemStatus;
import com.bellabex.android.common.model.basket.status.BasketSyncStatus;
import com.bellabex.android.common.model.basket.status.CouponStatus;
import com.bellabex.android.core.navigation.content.NavigationContentProcessorImpl;
import com.bellabex.android.ui.logic.BasketItemLogic;

/**
 * Represents one item within a list of Goodies the user has already obtained
 */
public class GoodieItem extends BasketDisplayableItem implements Parcelable {

    private final BasketItemStatus mItemStatus;
    private final BasketSyncStatus mSyncStatus;
    private final String mBasketItemClientId;
    /**
     * Boxed Long, passed as-is into navigation requests and written to the parcel with writeLong.
     */
    private final Long mCampaignId;
    private final SharablePayload mSharablePayload;
    private final CouponStatus mCouponStatus;
    /**
     * Boxed Boolean, so it can be true, false or null; writeValue and readValue keep all three
     * states across a Parcel.
     */
    private final Boolean mConsumed;
    /**
     * Null when the source basket item had no content; otherwise a ContentItemImpl wrapping that
     * content.
     */
    private final ContentItem mContentItem;
    private final long mExpiryDate;
    private final long mUnlockDate;
    private final String mLogoUrl;
    private final String mShortDescription;
    private final String mTitle;
    private final String mVideoUrl;
    private final boolean mCanBeViewedWithoutRegistration;

    /**
     * Every field is filled here from the given basket item, and the object keeps no reference to
     * basketItem itself, so later changes to it are not reflected.
     */
    public GoodieItem(BasketItem basketItem) {
        mExpiryDate = BasketItemLogic.getExpiryDate(basketItem);
        mUnlockDate = BasketItemLogic.getUnlockDate(basketItem);
        mConsumed = BasketItemLogic.getConsumed(basketItem);
        mItemStatus = BasketItemLogic.getBasketItemStatus(basketItem);
        mSyncStatus = BasketItemLogic.getBasketItemSyncStatus(basketItem);
        mBasketItemClientId = BasketItemLogic.getClientId(basketItem);
        mCampaignId = basketItem.getInternalCampaignId();
        mTitle = BasketItemLogic.getTitle(basketItem);
        mShortDescription = BasketItemLogic.getShortDescription(basketItem);
        mLogoUrl = BasketItemLogic.getLogoUrl(basketItem);
        mVideoUrl = BasketItemLogic.getVideoLink(basketItem);
        // The share payload is built from the item's content details, not from the content item
        // below.
        mSharablePayload = new SharablePayloadImpl(BasketItemLogic.getContentDetails(basketItem));
        mCouponStatus = BasketItemLogic.getCouponStatus(basketItem);
        mCanBeViewedWithoutRegistration = basketItem.canBeViewedWithoutRegistration();
        // Content is only wrapped when present, so getContentItem returns null for a basket item
        // without content.
        if (basketItem.getContent() == null) {
            mContentItem = null;
        } else {
            mContentItem = new ContentItemImpl(basketItem.getContent());
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public BasketItemStatus getBasketItemStatus() {
        return mItemStatus;
    }

    @Override
    public BasketSyncStatus getBasketItemSyncStatus() {
        return mSyncStatus;
    }

    @Override
    public String getClientId() {
        return mBasketItemClientId;
    }

    @Override
    public ContentItem getContentItem() {
        return mContentItem;
    }

    @Override
    public CouponStatus getCouponStatus() {
        return mCouponStatus;
    }

    @Override
    public long getExpiryDate() {
        return mExpiryDate;
    }

    @Override
    public long getUnlockDate() {
        return mUnlockDate;
    }

    @Override
    public String getLogoUrl() {
        return mLogoUrl;
    }

    /**
     * A new processor is created on every call, and mContentItem is dereferenced, so this needs an
     * item built with content.
     */
    @Override
    public NavigationRequest getNavigationRequest() {
        return new NavigationContentProcessorImpl().getNavigationEvent(mContentItem.getContent(),
                mCampaignId,
                mTitle,
                null,
                false);
    }

    @Override
    public SharablePayload getSharePayload() {
        return mSharablePayload;
    }

    @Override
    public String getShortDescription() {
        return mShortDescription;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getVideoStreamUrl() {
        return mVideoUrl;
    }

    @Override
    public Boolean isConsumed() {
        return mConsumed;
    }

    @Override
    public boolean canBeViewedWithoutRegistration() {
        return mCanBeViewedWithoutRegistration;
    }

    /**
     * Goodies in this model always report false here.
     */
    @Override
    public boolean isObtainedByScanning() {
        return false;
    }

    /* Parcelable functions */

    protected GoodieItem(Parcel in) {
        // Reads must follow exactly the order writeToParcel writes; adding a field means adding it
        // at the same position in both methods.
        mBasketItemClientId = in.readString();
        mCampaignId = in.readLong();
        mConsumed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mContentItem = in.readParcelable(ContentItem.class.getClassLoader());
        // A stored -1 means null; any other value is an index into values(). For example, a stored
        // 2 becomes values()[2], so reordering enum constants changes what an existing parcel
        // decodes to.
        int tempMCouponStatus = in.readInt();
        mCouponStatus = tempMCouponStatus == -1 ? null : CouponStatus.values()[tempMCouponStatus];
        mLogoUrl = in.readString();
        int tempMItemStatus = in.readInt();
        mItemStatus = tempMItemStatus == -1 ? null : BasketItemStatus.values()[tempMItemStatus];
        mSharablePayload = in.readParcelable(SharablePayload.class.getClassLoader());
        mShortDescription = in.readString();
        int tmpMSyncStatus = in.readInt();
        mSyncStatus = tmpMSyncStatus == -1 ? null : BasketSyncStatus.values()[tmpMSyncStatus];
        mTitle = in.readString();
        mVideoUrl = in.readString();
        mExpiryDate = in.readLong();
        mUnlockDate = in.readLong();
        // The boolean travels as a byte, and any non-zero byte reads back as true.
        mCanBeViewedWithoutRegistration = in.readByte() != 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor reads against.
        dest.writeString(mBasketItemClientId);
        dest.writeLong(mCampaignId);
        dest.writeValue(mConsumed);
        // Nested parcelables are written with their class name so readParcelable can pick the
        // matching creator on the way back.
        dest.writeParcelable(mContentItem, 0);
        // Null enums are written as -1 because ordinals start at 0, so -1 cannot clash with a real
        // constant.
        dest.writeInt(mCouponStatus == null ? -1 : mCouponStatus.ordinal());
        dest.writeString(mLogoUrl);
        dest.writeInt(mItemStatus == null ? -1 : mItemStatus.ordinal());
        dest.writeParcelable(mSharablePayload, 0);
        dest.writeString(mShortDescription);
        dest.writeInt(mSyncStatus != null ? mSyncStatus.ordinal() : -1);
        dest.writeString(mTitle);
        dest.writeString(mVideoUrl);
        dest.writeLong(mExpiryDate);
        dest.writeLong(mUnlockDate);
        dest.writeByte(mCanBeViewedWithoutRegistration ? (byte) 1 : (byte) 0);
    }

    /**
     * Android uses this creator to rebuild GoodieItem instances and arrays from a Parcel.
     */
    public static final Creator<GoodieItem> CREATOR = new Creator<GoodieItem>() {
        @Override
        public GoodieItem createFromParcel(Parcel source) {
            return new GoodieItem(source);
        }

        @Override
        public GoodieItem[] newArray(int size) {
            return new GoodieItem[size];
        }
    };


}
