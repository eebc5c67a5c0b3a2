/*
 * Delivers a Basket to the SDK's object callback, with the same handling as NetworkBasketCallback
 * apart from log text and the error log level for a null basket. Failures are logged, passed to
 * NetworkErrorHelper and reported after conversion by LoaderUtils. On success, a null basket fails
 * with NO_CONTENT_RETURNED. A basket whose item list is null is rebuilt with an empty list, and
 * any other basket is forwarded as received, tagged NETWORK.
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

public final class NetworkBasketSyncCallback implements Callback<Basket> {
    /**
     * Receiver for the single outcome of each call; set once in the constructor.
     */
    private final CiniKitObjectCallback<Basket> callback;

    public NetworkBasketSyncCallback(CiniKitObjectCallback<Basket> callback) {
        this.callback = callback;
    }

    @Override
    public void failure(RetrofitError error) {
        SdkLog.w(LoaderUtils.getErrorMessage(error));
        NetworkErrorHelper.processError(error);
        this.callback.onFailure(LoaderUtils.getErrorFromRetrofit(error));
    }

    @Override
    public void success(final Basket basketSync, Response response) {
        SdkLog.d("On Success: Received result");
        // The null check must come first, because the item check below dereferences the basket.
        if (basketSync != null) {
            SdkLog.d("Basket Sync De-serialised: " + basketSync.toString());
            // Example: null items give a new basket built from this one with zero items, whereas
            // an existing list, empty or not, is left untouched.
            if (basketSync.getBasketItems() == null) {
                SdkLog.d("Null basket items in syncer: Initialising a new basket item list");
                // The builder copies from the received basket and then swaps the null item list
                // for a new empty ArrayList before building.
                BasketImpl.Builder Builder = BasketImpl.Builder();
                Builder.from(basketSync);
                Builder.withBasketItems(new ArrayList<>());
                callback.onSuccess(BellabexDeliverable.from(Builder.build(), CiniKitLoaderStrategy.NETWORK));
            } else {
                callback.onSuccess(BellabexDeliverable.from(basketSync, CiniKitLoaderStrategy.NETWORK));
            }
        } else {
            // A null basket is logged as an error here and reported with the NO_CONTENT_RETURNED
            // kind.
            SdkLog.e("Null basket received.");
            callback.onFailure(BellabexError.from("Null Basket Received", BellabexErrorKind.NO_CONTENT_RETURNED));
        }
    }
}
