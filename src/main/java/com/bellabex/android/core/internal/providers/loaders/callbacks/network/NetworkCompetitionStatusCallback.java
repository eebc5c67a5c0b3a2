/*
 * Takes the Status from a Basket returned by a Retrofit call and reports it to an object callback
 * typed on Status. On failure it logs, passes the error to NetworkErrorHelper, and reports a
 * COMMUNICATION error built from LoaderUtils' message, instead of the converted error most other
 * callbacks here use. On success it delivers the basket's status tagged NETWORK, and the rest of
 * the basket goes no further.
 */
package com.bellabex.android.core.internal.providers.loaders.callbacks.network;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.model.basket.Basket;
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

public final class NetworkCompetitionStatusCallback implements Callback<Basket> {
    /**
     * Typed on Status rather than Basket because only the basket's status is passed on.
     */
    private final CiniKitObjectCallback<Status> masterCallback;

    public NetworkCompetitionStatusCallback(CiniKitObjectCallback<Status> masterCallback) {
        this.masterCallback = masterCallback;
    }

    @Override
    public void failure(RetrofitError error) {
        SdkLog.w(LoaderUtils.getErrorMessage(error));
        NetworkErrorHelper.processError(error);
        // Every failure gets the COMMUNICATION kind here, whatever the Retrofit error was; only
        // LoaderUtils' message carries the detail.
        this.masterCallback.onFailure(BellabexError.from(LoaderUtils.getErrorMessage(error), BellabexErrorKind.COMMUNICATION));
    }

    @Override
    public void success(Basket basket, Response response) {
        // The status is read once for the debug log and again for delivery.
        SdkLog.d("Competition entry with status= " + basket.getStatus());
        this.masterCallback.onSuccess(BellabexDeliverable.from(basket.getStatus(), CiniKitLoaderStrategy.NETWORK));
    }
}
