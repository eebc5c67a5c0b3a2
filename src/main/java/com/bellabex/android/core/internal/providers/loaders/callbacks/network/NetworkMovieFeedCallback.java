/*
 * Passes a MovieFeed from a Retrofit call straight to the SDK's object callback. Failures are
 * logged, handed to NetworkErrorHelper and reported after conversion by LoaderUtils. A successful
 * feed is wrapped, tagged NETWORK, without inspection.
 */
package com.bellabex.android.core.internal.providers.loaders.callbacks.network;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.model.movies.MovieFeed;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.loaders.utils.LoaderUtils;
import com.bellabex.android.core.internal.providers.loaders.utils.NetworkErrorHelper;
import com.bellabex.android.core.utils.SdkLog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class NetworkMovieFeedCallback implements Callback<MovieFeed> {
    private final CiniKitObjectCallback<MovieFeed> masterCallback;

    public NetworkMovieFeedCallback(CiniKitObjectCallback<MovieFeed> masterCallback) {
        this.masterCallback = masterCallback;
    }

    @Override
    public void failure(RetrofitError error) {
        SdkLog.w(LoaderUtils.getErrorMessage(error));
        // NetworkErrorHelper gets the raw error before the converted one goes to the receiver.
        NetworkErrorHelper.processError(error);
        masterCallback.onFailure(LoaderUtils.getErrorFromRetrofit(error));
    }

    @Override
    public void success(MovieFeed movieFeed, Response response) {
        SdkLog.d("Movie Feed loaded");
        // No null or content check runs here; the feed is delivered as received.
        masterCallback.onSuccess(BellabexDeliverable.from(movieFeed, CiniKitLoaderStrategy.NETWORK));
    }
}
