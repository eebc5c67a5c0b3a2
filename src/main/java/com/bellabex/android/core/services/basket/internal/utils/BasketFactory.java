/*
 * Builds basket models through their builders: new basket items and their details from a trigger
 * payload, basket ids, outgoing sync payloads, and copies of existing items with a changed item
 * status or sync status. makeBasketItem takes one timestamp and passes it to
 * makeBasketItemDetails, which derives coupon state, expiry, lock state and trigger ids from the
 * payload's content. The update methods return a new object built from the input instead of
 * setting fields on it, and callers such as BasketLogic and BasketDataManager assign that result
 * back.
 */
package com.bellabex.android.core.services.basket.internal.utils;

import com.bellabex.android.common.kit.TriggerPayload;
import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.model.basket.BasketId;
import com.bellabex.android.common.model.basket.BasketIdImpl;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.basket.BasketItemDetails;
import com.bellabex.android.common.model.basket.BasketItemDetailsImpl;
import com.bellabex.android.common.model.basket.BasketItemImpl;
import com.bellabex.android.common.model.basket.DynamicContentDataImpl;
import com.bellabex.android.common.model.basket.payload.BasketPayload;
import com.bellabex.android.common.model.basket.payload.BasketPayloadImpl;
import com.bellabex.android.common.model.basket.payload.BasketPayloadItem;
import com.bellabex.android.common.model.basket.payload.BasketPayloadItemImpl;
import com.bellabex.android.common.model.basket.status.BasketItemStatus;
import com.bellabex.android.common.model.basket.status.BasketSyncStatus;
import com.bellabex.android.common.model.basket.status.CouponStatus;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.ContentType;

import java.util.ArrayList;
import java.util.List;

public final class BasketFactory {
    private BasketFactory() {

    }

    /**
     * Content of COUPON type starts as ABSENT and any other content as UNKNOWN; this string
     * becomes the initial coupon status of a new item.
     */
    private static CouponStatus getCouponStatus(Content contentRequested) {
        return contentRequested.getDetails().getContentTypeEnum() == ContentType.COUPON
                ? CouponStatus.ABSENT
                : CouponStatus.UNKNOWN;
    }

    /**
     * The application id fills the basket id slot and serialId becomes the server id; new items
     * pass null because they have no server record yet.
     */
    public static BasketId makeBasketId(String applicationId,
                                        Long contentId,
                                        Long serialId) {
        BasketIdImpl.Builder builder = BasketIdImpl.Builder();
        builder.withBasketId(applicationId);
        builder.withContentId(contentId);
        builder.withServerId(serialId);
        return builder.build();
    }

    public static BasketItem makeBasketItem(final int orderInBag,
                                            final String applicationId,
                                            final TriggerPayload payload) {
        // A null payload or null content throws IllegalStateException before any builder work.
        if (payload == null || payload.getContent() == null) {
            throw new IllegalStateException("Invalid payload used to create basket item");
        }

        BasketItemImpl.Builder builder = BasketItemImpl.Builder();
        // One timestamp feeds the client id and the entry, insertion and unblock times, so they
        // all agree exactly.
        long timeGenerated = System.currentTimeMillis();
        builder.withBasketId(makeBasketId(applicationId, payload.getContent().getContentId(), null));
        builder.withDetails(makeBasketItemDetails(BasketUtils.generateClientId(applicationId,
                timeGenerated,
                orderInBag),
                timeGenerated,
                payload));

        builder.withSerialId(null);
        builder.withContent(payload.getContent());
        // New items start NOT_SYNCED, so markBasketAsSyncing will move them to SYNCING.
        builder.withSyncStatus(BasketSyncStatus.NOT_SYNCED);
        builder.withCampaignId(payload.getCampaignId());

        return builder.build();
    }

    public static BasketItemDetails makeBasketItemDetails(String serialNumber,
                                                         long timeGenerated,
                                                         TriggerPayload payload) {
        BasketItemDetailsImpl.Builder builder = BasketItemDetailsImpl.Builder();
        builder.withEntryTimeStamp(timeGenerated);
        builder.withScore(payload.getScore());
        builder.withClientId(serialNumber);

        Content content = payload.getContent();
        builder.withCouponStatus(getCouponStatus(content).toString());
        builder.withContentSetId(content.getDetails().getContentSetId());
        builder.withCoupon(content.getDetails().getContentTypeEnum().equals(ContentType.COUPON));
        // There is no coupon code yet, so isCouponRedeemed stays false until one is stored.
        builder.withCouponCode(null);
        builder.withDynamicContentData(new DynamicContentDataImpl(content));

        // Expiry comes from the creation time, the content end date and the in-basket expiry time,
        // and the same value is written to both expiry fields.
        long expiryDate =
                BasketValidationUtils.calculateExpiryDate(timeGenerated, content.getDetails().getEndDate(), content.getDetails().getInBasketExpiryTime());
        builder.withExpiryDate(expiryDate);
        builder.withExpiry(expiryDate);


        // The unlock delay is converted from minutes to milliseconds. 15 minutes gives 900000, so
        // the item is BLOCKED and locked until creation time plus 900000 ms; zero or less gives
        // NEW, unlocked, with the unblock time equal to creation.
        Long contentUnlockTime = content.getDetails().getUnlockAfterInMin().intValue() * 60000L;

        // should be locked?
        if (contentUnlockTime > 0) {
            builder.withUnblockTime(contentUnlockTime + timeGenerated);
            builder.withStatus(BasketItemStatus.BLOCKED.toString());
            builder.withIsLock(true);
        } else {
            builder.withUnblockTime(timeGenerated);
            builder.withStatus(BasketItemStatus.NEW.toString());
            builder.withIsLock(false);
        }

        // The trigger id is set only when a trigger is present, and the fingerprint id only when
        // that trigger also has details.
        if (payload.getTrigger() != null) {
            builder.withTriggerId(payload.getTrigger().getTriggerId());
            if (payload.getTrigger().getDetails() != null) {
                builder.withFingerPrintId(payload.getTrigger().getDetails().getTriggerCueId());
            }
        }

        builder.withDeletion(null);
        builder.withExpiry(expiryDate);
        builder.withInsertionTime(timeGenerated);
        builder.withIsConsumed(false);
        builder.withIsDelStatus(false);
        builder.withIsVStatus(false);
        builder.withMetadata(null);
        builder.withOldSerialId(null);
        builder.withOldSerialNo(null);
        builder.withTouchedTime(null);
        builder.withTriggerTime(payload.getTriggerTime());

        return builder.build();
    }

    /**
     * Null items are skipped. Without sync details, the last sync time falls back to the string
     * form of Long.MIN_VALUE, the smallest long.
     */
    public static BasketPayload makeBasketPayload(final Basket basket, String applicationId) {
        BasketPayloadImpl.BellabexBasketPayloadBuilder builder = new BasketPayloadImpl.BellabexBasketPayloadBuilder();
        List<BasketPayloadItem> payloadItems = new ArrayList<BasketPayloadItem>();
        for (BasketItem basketItem : basket.getBasketItems()) {
            if (basketItem != null) {
                payloadItems.add(new BasketPayloadItemImpl(basketItem));
            }
        }
        builder.withItems(payloadItems);
        builder.withApplicationId(applicationId);
        if (basket.getSyncDetails() != null) {
            builder.withLastSynchTime(basket.getSyncDetails().getSynchTimeStamp());
        } else {
            builder.withLastSynchTime(String.valueOf(Long.MIN_VALUE));
        }
        return builder.build();
    }


    public static BasketItem updateItemStatusAndGet(BasketItem basketItem, BasketItemStatus itemStatus) {
        return BasketItemImpl.Builder()
                .from(basketItem)
                .withDetails(updateItemStatusAndGet(basketItem.getDetails(), itemStatus))
                .build();
    }


    /**
     * Sets the status and its matching flags. NEW sets the IsVStatus flag and sets the touched
     * time to now. DELETED sets the delete flag and fills the deletion date and deletion only when
     * they are unset, so deleting again keeps the first time. BLOCKED sets the lock flag, and any
     * other status changes only the status string.
     */
    public static BasketItemDetails updateItemStatusAndGet(final BasketItemDetails details, final BasketItemStatus updatedItemStatus) {
        BasketItemDetailsImpl.Builder builder = BasketItemDetailsImpl.Builder().from(details);
        builder.withStatus(updatedItemStatus.toString());
        switch (updatedItemStatus) {
            case NEW:

                builder.withIsVStatus(true);
                builder.withTouchedTime(System.currentTimeMillis());
                break;
            case DELETED:
                builder.withIsDelStatus(true);
                if (details.getDeletionDate() == null) {
                    builder.withDeletionDate(System.currentTimeMillis());
                }
                if (details.getDeletion() == null) {
                    builder.withDeletion(System.currentTimeMillis());
                }
                break;
            case BLOCKED:
                builder.withIsLock(true);
                break;
            default:

        }

        return builder.build();
    }

    /**
     * Returns a copy of the item that differs only in sync status; BasketDataManager uses it to
     * stamp server items SYNCED.
     */
    public static BasketItem updateSyncStatusAndGet(BasketItem item, BasketSyncStatus syncStatus) {

        return BasketItemImpl.Builder().from(item).withSyncStatus(syncStatus).build();
    }

}
