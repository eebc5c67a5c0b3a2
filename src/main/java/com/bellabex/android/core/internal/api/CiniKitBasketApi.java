/*
 * Retrofit interface whose two asynchronous POST methods both target /basket/syncV2 and both yield
 * a Basket. They differ only in the body object, which the adapter's converter serializes.
 */
package com.bellabex.android.core.internal.api;

import com.bellabex.android.common.kit.query.ApiPostBasketRetrieval;
import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.model.basket.payload.BasketPayload;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface CiniKitBasketApi {
	@POST("/basket/syncV2")
	void syncBasket(@Body BasketPayload bodyBasketPayload, Callback<Basket> callbackBasket);
	
	@POST("/basket/syncV2")
	void retrieveBasket(@Body ApiPostBasketRetrieval postBody, Callback<Basket> callbackBasket);
}
