/*
 * Delivers a Basket from a Retrofit call to the SDK's object callback, normalising it first.
 * Failures follow the shared path: log, hand the Retrofit error to NetworkErrorHelper, report the
 * converted error. A non-null basket whose item list is null is rebuilt through
 * BasketImpl.Builder, seeded from the received basket and given an empty list, so receivers never
 * see null items. A null basket becomes a NO_CONTENT_RETURNED failure.
 */
package com.bellabex.android.core.internal.providers.loaders.callbacks.network;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.model.basket.BasketImpl;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.loaders.utils.LoaderUtils;
import com.bellabex.android.core.internal.providers.loaders.utils.NetworkErrorHelper;
import com.bellabex.android.core.utils.SdkLog;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class NetworkBasketCallback implements Callback<Basket> {
    private final CiniKitObjectCallback<Basket> callback;

    public NetworkBasketCallback(CiniKitObjectCallback<Basket> callback) {
        this.callback = callback;
    }

    @Override
    public void failure(RetrofitError error) {
        SdkLog.w(LoaderUtils.getErrorMessage(error));
        NetworkErrorHelper.processError(error);
        callback.onFailure(LoaderUtils.getErrorFromRetrofit(error));
    }

    @Override
    public void success(final Basket basketSync, Response response) {
        SdkLog.d("On Success: Received result");
        // Three outcomes follow: null basket fails, null items are replaced, and any other basket
        // passes through.
        if (basketSync != null) {
            SdkLog.d("Basket Response De-serialised: " + basketSync.toString());
            // Example: a basket with null items leaves as a rebuilt basket with zero items, while
            // a basket holding a list, even an empty one, is delivered as the same object.
            if (basketSync.getBasketItems() == null) {
                SdkLog.d("Null basket items: Initialising a new basket item list");
                // The builder is seeded from the received basket, then given a fresh empty list in
                // place of its null one.
                BasketImpl.Builder Builder = BasketImpl.Builder();
                Builder.from(basketSync);
                Builder.withBasketItems(new ArrayList<>());
                callback.onSuccess(BellabexDeliverable.from(Builder.build(), CiniKitLoaderStrategy.NETWORK));
            } else {
                callback.onSuccess(BellabexDeliverable.from(basketSync, CiniKitLoaderStrategy.NETWORK));
            }
        } else {
            // Here the call itself succeeded but produced a null object, which is reported as
            // NO_CONTENT_RETURNED rather than as a success carrying null.
            SdkLog.w("Null basket received");
            callback.onFailure(BellabexError.from("Null Basket received", BellabexErrorKind.NO_CONTENT_RETURNED));
        }
    }
}
