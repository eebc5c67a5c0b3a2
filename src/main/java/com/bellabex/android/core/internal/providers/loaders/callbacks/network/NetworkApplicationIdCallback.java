/*
 * Adapts a Retrofit callback for an ApplicationId request to the SDK's CiniKitObjectCallback. On
 * failure it logs a warning, passes the Retrofit error to NetworkErrorHelper and then reports the
 * error as converted by LoaderUtils. On success it wraps the result in a deliverable tagged with
 * the NETWORK loader strategy and forwards it.
 */
package com.bellabex.android.core.internal.providers.loaders.callbacks.network;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.model.appid.ApplicationId;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.loaders.utils.LoaderUtils;
import com.bellabex.android.core.internal.providers.loaders.utils.NetworkErrorHelper;
import com.bellabex.android.core.utils.SdkLog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class NetworkApplicationIdCallback implements Callback<ApplicationId> {
    /**
     * Downstream receiver, set once in the constructor; each of the two Retrofit methods calls it
     * exactly once.
     */
    private final CiniKitObjectCallback<ApplicationId> masterCallback;

    public NetworkApplicationIdCallback(final CiniKitObjectCallback<ApplicationId> masterCallback) {
        this.masterCallback = masterCallback;
    }

    @Override
    public void failure(RetrofitError error) {
        // The log and NetworkErrorHelper both get the raw Retrofit error before it is converted
        // into the SDK's error type for the receiver.
        SdkLog.w(LoaderUtils.getErrorMessage(error));
        NetworkErrorHelper.processError(error);
        this.masterCallback.onFailure(LoaderUtils.getErrorFromRetrofit(error));
    }

    @Override
    public void success(ApplicationId result, Response response) {
        // The result is forwarded as received, with no null or content check, and tagged NETWORK
        // to mark where it came from.
        SdkLog.d("On Success: Received result= " + result + " with response= " + response);
        BellabexDeliverable<ApplicationId> appIdDeliverable = BellabexDeliverable.from(result, CiniKitLoaderStrategy.NETWORK);
        this.masterCallback.onSuccess(appIdDeliverable);
    }
}
