/*
 * Bridges completion of a coupon persist to the master callback. Once storage succeeds, the
 * already-fetched ScannedCouponResponse deliverable is passed on unchanged; otherwise a storage
 * error is raised.
 */
package com.bellabex.android.core.internal.providers.callbacks;

import com.bellabex.android.common.model.coupon.ScannedCouponResponse;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;

public final class CouponPersisterCallback implements CiniKitCallback {
    private final BellabexDeliverable<ScannedCouponResponse> deliverable;
    private final CiniKitObjectCallback<ScannedCouponResponse> masterCallback;

    public CouponPersisterCallback(final BellabexDeliverable<ScannedCouponResponse> deliverable, final CiniKitObjectCallback<ScannedCouponResponse> masterCallback) {
        this.deliverable = deliverable;
        this.masterCallback = masterCallback;
    }

    @Override
    public void onFailure() {
        // The persister supplies no cause, so every failure becomes the same local-storage error.
        masterCallback.onFailure(BellabexError.from("Error persisting item", BellabexErrorKind.ERROR_ACCESSING_LOCAL_STORAGE));
    }

    @Override
    public void onSuccess() {
        // Success returns the deliverable captured at construction; persisting does not alter what
        // the caller receives.
        masterCallback.onSuccess(deliverable);
    }
}
