/*
 * Checks a scanned coupon response with the validator registered for ScannedCouponResponse. When
 * it passes, the response's basket item is upserted through the basket service. The upsert reports
 * through CouponPersisterCallback, which is given both the deliverable and the master callback.
 * Failures from the request or from validation go to the master callback with their error.
 */
package com.bellabex.android.core.internal.providers.callbacks.provider;

import com.bellabex.android.common.model.coupon.ScannedCouponResponse;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.callbacks.CouponPersisterCallback;
import com.bellabex.android.core.services.basket.CiniKitBasketService;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.core.validation.ValidatorProcessor;
import com.bellabex.android.core.validation.results.ValidationResult;

public final class ScannedCouponResponseCallback implements CiniKitObjectCallback<ScannedCouponResponse> {

    private final ValidatorProcessor mValidator;
    private final CiniKitObjectCallback<ScannedCouponResponse> mCallback;

    public ScannedCouponResponseCallback(
            ValidatorProcessor validator,
            CiniKitObjectCallback<ScannedCouponResponse> masterCallback) {
        this.mValidator = validator;
        this.mCallback = masterCallback;
    }

    @Override
    public void onFailure(BellabexError error) {
        mCallback.onFailure(error);
    }

    @Override
    public void
            onSuccess(BellabexDeliverable<ScannedCouponResponse> deliverable) {

            ValidationResult result = mValidator.getValidator(ScannedCouponResponse.class)
                    .validate(deliverable.getContent());

            if(result.isValid()) {
                SdkLog.d("Valid Coupon Response= " + deliverable.getContent());
                // Looked up from BellabexSdk on each valid response rather than held as a field,
                // so the service registered at the time the response arrives is used.
                final CiniKitBasketService mBasketService=
                        (CiniKitBasketService) BellabexSdk.getService(Service.BASKET);

                mBasketService.upsertItem(deliverable.getContent().getBasketItem(),
                        new CouponPersisterCallback(deliverable, mCallback));
            }else{
                // A validation failure stops the flow before the basket is touched.
                mCallback.onFailure(result.getError());
            }

    }
}
