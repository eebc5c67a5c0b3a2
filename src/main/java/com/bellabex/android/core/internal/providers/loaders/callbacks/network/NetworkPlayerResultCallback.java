/*
 * Relays the result of a Retrofit request for a PlayerActivation to an SDK callback held from
 * construction. Success delivers the activation unchanged, tagged as loaded from the network.
 * Failure is logged, reported as a debug event through NetworkErrorHelper, then passed on as an
 * error.
 */
package com.bellabex.android.core.internal.providers.loaders.callbacks.network;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.model.player.PlayerActivation;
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

public class NetworkPlayerResultCallback implements Callback<PlayerActivation> {

    private final CiniKitObjectCallback<PlayerActivation> masterCallback;

    public NetworkPlayerResultCallback(CiniKitObjectCallback<PlayerActivation> masterCallback) {
        this.masterCallback = masterCallback;
    }

    @Override
    public void failure(RetrofitError error) {
        SdkLog.w(LoaderUtils.getErrorMessage(error));
        // Must stay before onFailure: for an UNEXPECTED kind it throws InternalError, and the
        // master callback is never reached.
        NetworkErrorHelper.processError(error);
        // Every failure kind that reaches this line is reported as COMMUNICATION, with the message
        // text taken from the Retrofit error.
        masterCallback.onFailure(BellabexError.from(LoaderUtils.getErrorMessage(error), BellabexErrorKind.COMMUNICATION));
    }

    @Override
    public void success(PlayerActivation wrapper, Response networkResponse) {
        masterCallback.onSuccess(BellabexDeliverable.from(wrapper, CiniKitLoaderStrategy.NETWORK));
    }
}
