/*
 * Unwraps a MovieWrapper from a Retrofit call and reports the single Movie inside it to an object
 * callback typed on Movie. Failures are logged, handed to NetworkErrorHelper and reported after
 * conversion by LoaderUtils. On success only the result of getMovie() is delivered, tagged
 * NETWORK.
 */
package com.bellabex.android.core.internal.providers.loaders.callbacks.network;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.model.movies.Movie;
import com.bellabex.android.common.model.movies.MovieWrapper;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.loaders.utils.LoaderUtils;
import com.bellabex.android.core.internal.providers.loaders.utils.NetworkErrorHelper;
import com.bellabex.android.core.utils.SdkLog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class NetworkMovieWrapperCallback implements Callback<MovieWrapper> {
    /**
     * Typed on Movie rather than MovieWrapper because success unwraps the response before
     * delivery.
     */
    private final CiniKitObjectCallback<Movie> masterCallback;

    public NetworkMovieWrapperCallback(CiniKitObjectCallback<Movie> masterCallback) {
        this.masterCallback = masterCallback;
    }

    @Override
    public void failure(RetrofitError error) {
        SdkLog.w(LoaderUtils.getErrorMessage(error));
        NetworkErrorHelper.processError(error);
        // Failures carry the converted Retrofit error, the same as the movie feed callback.
        masterCallback.onFailure(LoaderUtils.getErrorFromRetrofit(error));
    }

    @Override
    public void success(MovieWrapper movieWrapper, Response response) {
        // Only this fixed message is logged; neither the wrapper nor the movie is printed.
        SdkLog.d("Movie Feed loaded");
        //NB: Returning just the movie from the wrapper
        masterCallback.onSuccess(BellabexDeliverable.from(movieWrapper.getMovie(), CiniKitLoaderStrategy.NETWORK));
    }
}
