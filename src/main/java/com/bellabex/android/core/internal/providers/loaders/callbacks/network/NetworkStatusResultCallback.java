/*
 * Relays a Retrofit StatusWrapper response to an SDK callback that expects a plain Status. Success
 * unwraps the Status and tags it with the NETWORK strategy. Failure logs the message, posts a
 * debug event via NetworkErrorHelper and reports a COMMUNICATION error.
 */
package com.bellabex.android.core.internal.providers.loaders.callbacks.network;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.model.StatusWrapper;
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

public class NetworkStatusResultCallback implements Callback<StatusWrapper> {

    /**
     * Typed on Status rather than StatusWrapper, so callers never receive the wrapper.
     */
    private final CiniKitObjectCallback<Status> masterCallback;

    public NetworkStatusResultCallback(CiniKitObjectCallback<Status> masterCallback) {
        this.masterCallback = masterCallback;
    }

    @Override
    public void failure(RetrofitError error) {
        SdkLog.w(LoaderUtils.getErrorMessage(error));
        // Throws InternalError for UNEXPECTED errors, in which case the onFailure call below does
        // not run.
        NetworkErrorHelper.processError(error);
        masterCallback.onFailure(BellabexError.from(LoaderUtils.getErrorMessage(error), BellabexErrorKind.COMMUNICATION));
    }

    @Override
    public void success(StatusWrapper wrapper, Response networkResponse) {
        // Callers receive only the result of getStatus(); the wrapper object itself is not passed
        // on.
        masterCallback.onSuccess(BellabexDeliverable.from(wrapper.getStatus(), CiniKitLoaderStrategy.NETWORK));
    }
}
