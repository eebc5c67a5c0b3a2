/*
 * Bridges a Retrofit request for NortarenSync to the SDK object callback passed in at
 * construction. Retrofit calls success or failure, and this class forwards the outcome to that
 * callback. A failure is logged and handed to NetworkErrorHelper before the callback hears of it.
 */
package com.bellabex.android.core.internal.providers.loaders.callbacks.network;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.model.nortaren.NortarenSync;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.loaders.utils.LoaderUtils;
import com.bellabex.android.core.internal.providers.loaders.utils.NetworkErrorHelper;
import com.bellabex.android.core.utils.SdkLog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Adapts a Retrofit callback for a NortarenSync request to the SDK callback, tagging each successful
 * result with the NETWORK loader strategy.
 */
public final class NetworkNortarenSyncCallback implements Callback<NortarenSync> {

    private final CiniKitObjectCallback<NortarenSync> callback;

    public NetworkNortarenSyncCallback(CiniKitObjectCallback<NortarenSync> callback) {
        this.callback = callback;
    }

    @Override
    public void failure(RetrofitError error) {
        SdkLog.w(LoaderUtils.getErrorMessage(error));
        // Runs before onFailure, and for an UNEXPECTED error kind it throws InternalError, so the
        // wrapped callback is then never told.
        NetworkErrorHelper.processError(error);
        // The error handed on here is built by LoaderUtils.getErrorFromRetrofit, while the player
        // and status callbacks build a COMMUNICATION error from the message text.
        callback.onFailure(LoaderUtils.getErrorFromRetrofit(error));
    }

    @Override
    public void success(NortarenSync result, Response response) {
        SdkLog.d("On Success: Received result= " + result + " with response= " + response);
        callback.onSuccess(BellabexDeliverable.from(result, CiniKitLoaderStrategy.NETWORK));
    }
}
