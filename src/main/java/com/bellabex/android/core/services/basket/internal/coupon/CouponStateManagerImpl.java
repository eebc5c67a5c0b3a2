/*
 * Resolves the scanned coupon for one basket item through a chain of asynchronous callbacks: sync
 * the basket with the server, look the item up by client id, then either return it unchanged when
 * its coupon is already redeemed or request the coupon from the data provider and upsert the
 * returned item into the basket. The two processCoupon overloads are the public entry points, and
 * each private step is started only from the previous step's success callback. Every branch ends
 * in exactly one call to masterCallback, with LOCAL for an already redeemed coupon and NETWORK for
 * a freshly retrieved one.
 */
package com.bellabex.android.core.services.basket.internal.coupon;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.kit.query.CiniKitApiQueryInterface;
import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.coupon.ScannedCouponResponse;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.CiniKitDataProvider;
import com.bellabex.android.core.internal.providers.utils.StatefulQueryFactory;
import com.bellabex.android.core.services.basket.CiniKitBasketService;
import com.bellabex.android.core.utils.SdkLog;

/**
 * Implementation of a CouponStateManager that syncs the basket and retrieves scanned coupons
 * through the data provider.
 */
public class CouponStateManagerImpl implements CouponStateManager {

    private final CiniKitBasketService mBasketService;
    private final String mApplicationId;
    private final CiniKitDataProvider mDataProvider;
    private final StatefulQueryFactory mQueryFactory;

    public CouponStateManagerImpl(String applicationId,
                                  CiniKitBasketService basketService,
                                  CiniKitDataProvider dataProvider,
                                  StatefulQueryFactory queryFactory) {
        this.mApplicationId = applicationId;
        this.mBasketService = basketService;
        this.mDataProvider = dataProvider;
        this.mQueryFactory = queryFactory;
    }

    /**
     * Runs only after a successful sync, so it reads the post-sync copy of the item. A redeemed
     * coupon, meaning REDEEMED status plus a non-empty code, returns at once without any network
     * request.
     */
    private void getItemAndValidate(final String basketItemClientId,
                                    final String tillPassCode,
                                    final CiniKitObjectCallback<BasketItem> masterCallback) {
        mBasketService.getBasketItemForId(basketItemClientId, new CiniKitObjectCallback<BasketItem>() {
                    @Override
                    public void onFailure(BellabexError error) {
                        SdkLog.d("Basket does not contain item " + basketItemClientId + " after sync.");
                        masterCallback.onFailure(error);
                    }

                    @Override
                    public void onSuccess(BellabexDeliverable<BasketItem> deliverable) {
                        if (CouponUtils.isCouponRedeemed(deliverable.getContent())) {
                            masterCallback.onSuccess(BellabexDeliverable.from(deliverable.getContent(), CiniKitLoaderStrategy.LOCAL));
                        } else {
                            retrieveCoupon(getScannedCouponQuery(deliverable.getContent(), tillPassCode), masterCallback);
                        }
                    }
                });
    }

    /**
     * Builds the scanned-coupon request from the item's campaign id, its content id, the server id
     * held in its basket id and its content set id; tillPassCode is passed through unchanged,
     * including null.
     */
    private CiniKitApiQueryInterface getScannedCouponQuery(BasketItem item, String tillPassCode) {
        return mQueryFactory.getApiGetScannedCoupon(mApplicationId,
                    item.getInternalCampaignId(),
                    item.getContent().getId(),
                    item.getBasketId().getServerId(),
                    item.getContent().getDetails().getContentSetId(),
                    tillPassCode);
    }

    @Override
    public void processCoupon(final String basketItemClientId,
                              final CiniKitObjectCallback<BasketItem> masterCallback) {
       // Delegates with a null till pass code, so both overloads share the same sync-then-lookup
       // path.
       processCoupon(basketItemClientId, null, masterCallback);
    }

    @Override
    public void processCoupon(final String basketItemClientId,
                              final String tillPassCode,
                              final CiniKitObjectCallback<BasketItem> masterCallback) {
        SdkLog.d("Initialising Scanned coupon retrieval");
        // The sync must succeed before the item lookup starts; a sync error is forwarded as it is,
        // and the lookup never runs.
        mBasketService.syncNonEmptyBasketWithServer(new CiniKitObjectCallback<Basket>() {
            @Override
            public void onFailure(BellabexError error) {
                masterCallback.onFailure(error);
            }

            @Override
            public void onSuccess(BellabexDeliverable<Basket> deliverable) {
                getItemAndValidate(basketItemClientId, tillPassCode, masterCallback);
            }
        });
    }

    private void retrieveCoupon(final CiniKitApiQueryInterface query,
                                final CiniKitObjectCallback<BasketItem> masterCallback) {
        // On success the basket item from the response replaces the local one through upsertItem,
        // and the caller hears back only after that write finishes.
        mDataProvider.retrieveCoupon(query,  new CiniKitObjectCallback<ScannedCouponResponse>() {
            @Override
            public void onFailure(BellabexError error) {
                masterCallback.onFailure(error);
            }

            @Override
            public void onSuccess(BellabexDeliverable<ScannedCouponResponse> deliverable) {
                BasketItem updatedItem = deliverable.getContent().getBasketItem();
                // A response without a basket item is reported as NO_CONTENT_RETURNED instead of
                // passing null on to the upsert.
                if (updatedItem != null) {
                    CouponStateManagerImpl.this.mBasketService.upsertItem(updatedItem, new CouponObjectCallback(updatedItem, masterCallback));
                } else {
                    masterCallback.onFailure(BellabexError.from("Null basket item returned", BellabexErrorKind.NO_CONTENT_RETURNED));
                }
            }
        });
    }

    /**
     * Static, so it holds no reference to the manager. It carries the server's item so that the
     * upsert result, which delivers no value, can be turned into a deliverable for the caller.
     */
    private static class CouponObjectCallback implements CiniKitCallback {
        private final BasketItem updatedItem;
        private final CiniKitObjectCallback<BasketItem> masterCallback;

        @SuppressWarnings({"ParameterHidesMemberVariable", "PMD.ShortVariable"})
        public CouponObjectCallback(BasketItem updatedItem, CiniKitObjectCallback<BasketItem> masterCallback) {
            this.updatedItem = updatedItem;
            this.masterCallback = masterCallback;
        }

        @Override
        public void onFailure() {
            // A persist failure becomes an UNEXPECTED error whose message includes the item's
            // string form.
            masterCallback.onFailure(BellabexError.from("Failed to persist basket item: " + updatedItem, BellabexErrorKind.UNEXPECTED));
        }

        @Override
        public void onSuccess() {
            masterCallback.onSuccess(BellabexDeliverable.from(updatedItem, CiniKitLoaderStrategy.NETWORK));
        }
    }
}
