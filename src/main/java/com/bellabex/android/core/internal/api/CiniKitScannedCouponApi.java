/*
 * Retrofit interface that redeems a scanned coupon by its ids and returns a ScannedCouponResponse
 * asynchronously. Its path is the one in CiniKitKeyedCouponApi without the till pass code segment.
 */
package com.bellabex.android.core.internal.api;

import com.bellabex.android.common.model.coupon.ScannedCouponResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface CiniKitScannedCouponApi {
	/**
	 * The four path ids must be non-null; contentSetId and clientVersion are query parameters that
	 * are dropped when null.
	 */
	@GET("/basket/redeemcoupon/{applicationId}/{campaignId}/{contentId}/{serialId}")
	void get(@Path("applicationId") 	String applicationId, 
			 @Path("campaignId") 		Long campaignId, 
			 @Path("contentId") 		Long contentId, 
			 @Path("serialId") 			Long serialId,
			 @Query("contentSetId") 	String contentSetId, 
			 @Query("clientVersion") 	String clientVersion, 
			 Callback<ScannedCouponResponse> callback);
}
