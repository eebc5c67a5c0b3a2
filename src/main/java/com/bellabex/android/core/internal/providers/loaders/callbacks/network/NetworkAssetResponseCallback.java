/*
 * Turns a raw Retrofit Response into an InputStream for the SDK's object callback. Failures follow
 * the shared path: a warning log, then NetworkErrorHelper, then conversion by LoaderUtils. On
 * success the response body's stream is opened and delivered tagged NETWORK. A missing body, or an
 * IOException while opening the stream, becomes an IO_EXCEPTION error instead.
 */
package com.bellabex.android.core.internal.providers.loaders.callbacks.network;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.loaders.utils.LoaderUtils;
import com.bellabex.android.core.internal.providers.loaders.utils.NetworkErrorHelper;
import com.bellabex.android.core.utils.SdkLog;

import java.io.IOException;
import java.io.InputStream;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class NetworkAssetResponseCallback implements Callback<Response> {
    private final CiniKitObjectCallback<InputStream> masterCallback;

    public NetworkAssetResponseCallback(CiniKitObjectCallback<InputStream> masterCallback) {
        this.masterCallback = masterCallback;
    }

    @Override
    public void failure(RetrofitError error) {
        SdkLog.w(LoaderUtils.getErrorMessage(error));
        NetworkErrorHelper.processError(error);
        masterCallback.onFailure(LoaderUtils.getErrorFromRetrofit(error));
    }

    @Override
    public void success(Response result, Response response) {
        try {
            // A missing body is thrown as an IOException so it lands in the same catch block below
            // and yields the same IO_EXCEPTION failure as a stream that cannot be opened.
            if (response.getBody() == null) {
                throw new IOException("No body.");
            }
            // This class neither reads nor closes the stream; the receiver gets it exactly as
            // opened.
            InputStream in = response.getBody().in();
            masterCallback.onSuccess(BellabexDeliverable.from(in, CiniKitLoaderStrategy.NETWORK));
        } catch (IOException e) {
            SdkLog.e("Error retrieving response body stream", e);
            masterCallback.onFailure(BellabexError.from("Error retrieving response body stream", BellabexErrorKind.IO_EXCEPTION));
        }
    }
}
