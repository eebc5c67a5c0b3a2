/*
 * Read-only view of a basket item's details: coupon data, timestamps, trigger and deletion
 * information, status flags and dynamic content, parcelable through BasketItemDetailsCreator.
 */
package com.bellabex.android.common.model.basket;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.base.WithStringId;
import com.bellabex.android.common.model.basket.status.BasketItemStatus;
import com.bellabex.android.common.model.basket.status.CouponStatus;

/**
 * Details for the basket item.
 */
public interface BasketItemDetails extends BellabexModel, WithStringId {

    Parcelable.Creator<BasketItemDetails> CREATOR = new BasketItemDetailsCreator();

    String getClientId();

    String getContentSetId();

    String getCouponCode();

    /**
     * The coupon status is exposed both as the raw string and in enum form, and the item status
     * below is paired the same way.
     */
    String getCouponStatus();

    CouponStatus getCouponStatusEnum();

    Long getDeletion();

    Long getDeletionDate();

    DynamicContentData getDynamicContentData();

    Long getEntryTimeStamp();

    Long getExpiry();

    Long getExpiryDate();

    String getFingerPrintId();

    Long getInsertionTime();

    String getMetadata();

    Integer getOldSerialId();

    String getOldSerialNo();

    String getScore();

    String getStatus();

    BasketItemStatus getStatusEnum();

    Long getTouchedTime();

    Long getTriggerId();

    Long getTriggerTime();

    Long getUnblockTime();

    /**
     * These flags are boxed Booleans, unlike the primitive flags on BasketItem, so they can return
     * null, and unboxing them directly would throw.
     */
    Boolean isConsumed();

    Boolean isCoupon();

    Boolean isDelStatus();

    Boolean isLock();

    Boolean isVStatus();
}
