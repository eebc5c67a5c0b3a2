/*
 * Static accessors read values from a BasketItem, its details and its content details, returning a
 * fallback instead of throwing when any link is missing. Status lookups fall back to their enum's
 * UNKNOWN constant, dates to -1, strings and the consumed flag to null, and shareability to false.
 * getBasketItemDetails and getContentDetails hold the null checks the other accessors build on;
 * they are called again for each use rather than stored.
 */
package com.bellabex.android.ui.logic;

import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.basket.BasketItemDetails;
import com.bellabex.android.common.model.basket.status.BasketItemStatus;
import com.bellabex.android.common.model.basket.status.BasketSyncStatus;
import com.bellabex.android.common.model.basket.status.CouponStatus;
import com.bellabex.android.common.model.content.ContentDetails;
import com.bellabex.android.common.model.content.types.ContentType;

public final class BasketItemLogic {

    /**
     * The private constructor keeps this static-only helper from being instantiated.
     */
    private BasketItemLogic() {
    }

    /**
     * Returns null when either the item or its details is null; callers read null as "no details".
     */
    private static BasketItemDetails getBasketItemDetails(BasketItem basketItem) {
        BasketItemDetails details = null;
        if (basketItem != null && basketItem.getDetails() != null) {
            details = basketItem.getDetails();
        }
        return details;
    }

    public static BasketItemStatus getBasketItemStatus(BasketItem basketItem) {
        BasketItemStatus basketItemStatus = BasketItemStatus.UNKNOWN;
        if (getBasketItemDetails(basketItem) == null) {
            // basketItemStatus.UNKNOWN reaches the static constant through the variable and is the
            // same value as BasketItemStatus.UNKNOWN. It covers a missing item or details and a
            // null status enum, so this method never returns null.
            basketItemStatus = basketItemStatus.UNKNOWN;
        } else if (getBasketItemDetails(basketItem).getStatusEnum() == null) {
            basketItemStatus = basketItemStatus.UNKNOWN;
        } else {
            basketItemStatus = getBasketItemDetails(basketItem).getStatusEnum();
        }
        return basketItemStatus;
    }

    /**
     * Uses the same UNKNOWN fallback as getBasketItemStatus, but the sync status is read from the
     * item itself rather than from its details.
     */
    public static BasketSyncStatus getBasketItemSyncStatus(BasketItem basketItem) {
        BasketSyncStatus basketSyncStatus = BasketSyncStatus.UNKNOWN;
        if (basketItem == null) {
            basketSyncStatus = basketSyncStatus.UNKNOWN;
        } else if (basketItem.getSyncStatus() == null) {
            basketSyncStatus = basketSyncStatus.UNKNOWN;
        } else {
            basketSyncStatus = basketItem.getSyncStatus();
        }
        return basketSyncStatus;
    }

    public static String getClientId(BasketItem basketItem) {
        return getBasketItemDetails(basketItem) == null ? null : getBasketItemDetails(basketItem).getId();
    }

    /**
     * The result is a boxed Boolean, so null (missing details) stays distinct from false.
     */
    public static Boolean getConsumed(BasketItem basketItem) {
        return getBasketItemDetails(basketItem) == null ? null : getBasketItemDetails(basketItem).isConsumed();
    }

    /**
     * Returns null when the item or its content is missing; otherwise it passes through whatever
     * the content's getDetails returns.
     */
    public static ContentDetails getContentDetails(BasketItem basketItem) {
        ContentDetails contentDetails = null;
        if (basketItem != null && basketItem.getContent() != null) {
            contentDetails = basketItem.getContent().getDetails();
        }
        return contentDetails;
    }

    /**
     * Follows the same three-way fallback as getBasketItemStatus, reading the coupon status enum
     * from the details.
     */
    public static CouponStatus getCouponStatus(BasketItem basketItem) {
        CouponStatus couponStatus = CouponStatus.UNKNOWN;
        if (getBasketItemDetails(basketItem) == null) {
            couponStatus = couponStatus.UNKNOWN;
        } else if (getBasketItemDetails(basketItem).getCouponStatusEnum() == null) {
            couponStatus = couponStatus.UNKNOWN;
        } else {
            couponStatus = getBasketItemDetails(basketItem).getCouponStatusEnum();
        }
        return couponStatus;
    }

    public static String getDescription(BasketItem basketItem) {
        return getContentDetails(basketItem) == null ? null : getContentDetails(basketItem).getDescription();
    }

    public static long getUnlockDate(BasketItem basketItem) {
        // -1 is a sentinel for a missing item, details or unblock time; otherwise the stored Long
        // is unboxed. Callers must check for -1 before treating the value as a time.
        long unlockDate = -1;
        if (basketItem != null && basketItem.getDetails() != null) {
            Long unLockDateLong = basketItem.getDetails().getUnblockTime();
            if (unLockDateLong != null) {
                unlockDate = unLockDateLong;
            }
        }
        return unlockDate;
    }

    public static long getExpiryDate(BasketItem basketItem) {
        // Uses the same -1 sentinel as getUnlockDate, read from the details' expiry date.
        long expiryDate = -1;
        if (basketItem != null && basketItem.getDetails() != null) {
            Long expiryDateLong = basketItem.getDetails().getExpiryDate();
            if (expiryDateLong != null) {
                expiryDate = expiryDateLong;
            }
        }
        return expiryDate;
    }

    public static String getLogoUrl(BasketItem basketItem) {
        return getContentDetails(basketItem) == null ? null : getContentDetails(basketItem).getLogo();
    }

    public static String getShortDescription(BasketItem basketItem) {
        return getContentDetails(basketItem) == null ? null : getContentDetails(basketItem).getShortDescription();
    }

    public static String getTitle(BasketItem basketItem) {
        return getContentDetails(basketItem) == null ? null : getContentDetails(basketItem).getTitle();
    }

    public static String getVideoLink(BasketItem basketItem) {
        String videoLink = null;
        // Content data counts as a video link only when the content type is VIDEO; for any other
        // type the result is null even if content data exists.
        if (getContentDetails(basketItem) != null && getContentDetails(basketItem).getContentTypeEnum() == ContentType.VIDEO) {
            videoLink = getContentDetails(basketItem).getContentData();
        }
        return videoLink;
    }

    public static boolean isShareable(BasketItem basketItem) {
        // Missing content details count as not shareable.
        return getContentDetails(basketItem) == null ? false : getContentDetails(basketItem).isValidSharable();
    }
}
