/*
 * Reports a scanned coupon response from a Retrofit call to an object callback, accepting it only
 * when its status says success. Failures are logged, passed to NetworkErrorHelper, and reported as
 * COMMUNICATION errors built from LoaderUtils' message. On success the response's Status decides
 * the outcome: ApiStatusCode.SUCCESS delivers the whole response tagged NETWORK. Any other code
 * becomes a failure carrying the status description and that same code.
 */
package com.bellabex.android.core.internal.providers.loaders.callbacks.network;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.model.ApiStatusCode;
import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.model.coupon.ScannedCouponResponse;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.loaders.utils.LoaderUtils;
import com.bellabex.android.core.internal.providers.loaders.utils.NetworkErrorHelper;
import com.bellabex.android.core.utils.SdkLog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class NetworkCouponResponseCallback implements Callback<ScannedCouponResponse> {
    private final CiniKitObjectCallback<ScannedCouponResponse> masterCallback;

    public NetworkCouponResponseCallback(final CiniKitObjectCallback<ScannedCouponResponse> masterCallback) {
        this.masterCallback = masterCallback;
    }

    @Override
    public void failure(RetrofitError error) {
        SdkLog.w(LoaderUtils.getErrorMessage(error));
        NetworkErrorHelper.processError(error);
        // All transport failures share the COMMUNICATION kind; they are kept apart from
        // server-side refusals, which are reported below with the server's own code.
        this.masterCallback.onFailure(BellabexError.from(LoaderUtils.getErrorMessage(error), BellabexErrorKind.COMMUNICATION));
    }

    @Override
    public void success(ScannedCouponResponse couponResponse, Response response) {
        // The status is read once and used both for the success test and to build the failure.
        Status status = couponResponse.getStatus();
        // The code is compared with == against the enum constant, unlike the string comparison
        // used for campaign return codes.
        if (status.getStatusCode() == ApiStatusCode.SUCCESS) {
            this.masterCallback.onSuccess(BellabexDeliverable.from(couponResponse, CiniKitLoaderStrategy.NETWORK));
        } else {
            SdkLog.d("Received non-valid status= " + status);
            // The server's status description and code go into the error, so the receiver sees why
            // the server did not report success.
            this.masterCallback.onFailure(BellabexError.from(status.getDescription(), status.getStatusCode()));
        }
    }
}
