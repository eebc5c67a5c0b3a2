/*
 * Forwards a ClientSync from a Retrofit call to the SDK's object callback. Failures are logged,
 * passed to NetworkErrorHelper and reported after conversion by LoaderUtils. Successes are wrapped
 * as a deliverable tagged NETWORK without any null or status check.
 */
package com.bellabex.android.core.internal.providers.loaders.callbacks.network;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.model.clientsync.ClientSync;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.loaders.utils.LoaderUtils;
import com.bellabex.android.core.internal.providers.loaders.utils.NetworkErrorHelper;
import com.bellabex.android.core.utils.SdkLog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class NetworkClientSyncCallback implements Callback<ClientSync> {
    private final CiniKitObjectCallback<ClientSync> callback;

    public NetworkClientSyncCallback(CiniKitObjectCallback<ClientSync> callback) {
        this.callback = callback;
    }

    @Override
    public void failure(RetrofitError error) {
        // The warning uses LoaderUtils' message for the same Retrofit error that is then handed to
        // NetworkErrorHelper and converted.
        SdkLog.w(LoaderUtils.getErrorMessage(error));
        NetworkErrorHelper.processError(error);
        this.callback.onFailure(LoaderUtils.getErrorFromRetrofit(error));
    }

    @Override
    public void success(ClientSync result, Response response) {
        // Both the parsed result and the raw Retrofit response are logged at debug level through
        // their string forms.
        SdkLog.d("On Success: Received result= " + result + " with response= " + response);
        BellabexDeliverable<ClientSync> appIdDeliverable = BellabexDeliverable.from(result, CiniKitLoaderStrategy.NETWORK);
        this.callback.onSuccess(appIdDeliverable);
    }
}
