/*
 * Forwards a ShowTimeResponse from a Retrofit call to the SDK's object callback. It follows the
 * shared failure path of logging, NetworkErrorHelper and conversion by LoaderUtils. The converted
 * error is kept in a local so its message can be logged before it is reported. Successes are
 * wrapped, tagged NETWORK, unchanged.
 */
package com.bellabex.android.core.internal.providers.loaders.callbacks.network;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.model.showtimes.ShowTimeResponse;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.loaders.utils.LoaderUtils;
import com.bellabex.android.core.internal.providers.loaders.utils.NetworkErrorHelper;
import com.bellabex.android.core.utils.SdkLog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class NetworkMovieShowTimesCallback implements Callback<ShowTimeResponse> {
    private final CiniKitObjectCallback<ShowTimeResponse> callback;

    public NetworkMovieShowTimesCallback(CiniKitObjectCallback<ShowTimeResponse> callback) {
        this.callback = callback;
    }

    @Override
    public void failure(RetrofitError error) {
        // Both failure warnings carry a Showtimes prefix, unlike the failure logs of the other
        // callbacks.
        SdkLog.w("Showtimes: Retrofit Error retrieving movie: " + LoaderUtils.getErrorMessage(error));
        NetworkErrorHelper.processError(error);
        // Converted once and reused for the log line and the callback, so the logged message is
        // exactly the one the receiver gets.
        BellabexError convertedError = LoaderUtils.getErrorFromRetrofit(error);
        SdkLog.w("Showtimes: Converted error= " + convertedError.getErrorMessage());
        callback.onFailure(convertedError);
    }

    @Override
    public void success(ShowTimeResponse container, Response response) {
        SdkLog.d("On Success: Received result: " + container);
        // The container is delivered as received, with no null or status check.
        callback.onSuccess(BellabexDeliverable.from(container, CiniKitLoaderStrategy.NETWORK));
    }
}
