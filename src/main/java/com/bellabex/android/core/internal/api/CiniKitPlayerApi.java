/*
 * Retrofit interface for player account calls. Each is an asynchronous GET whose arguments all go
 * in the query string; activate returns a PlayerActivation and the other calls return a
 * StatusWrapper.
 */
package com.bellabex.android.core.internal.api;

import com.bellabex.android.common.model.StatusWrapper;
import com.bellabex.android.common.model.player.PlayerActivation;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface CiniKitPlayerApi {
	/**
	 * isLogin and optin are primitive booleans, so both are always sent; the String identifiers
	 * are omitted when null.
	 */
	@GET("/player/activate")
	void activate(@Query("applicationId") final String applicationId,
			@Query("netId") final String netId, @Query("netUID") final String netUID,
			@Query("regType") final String regType, @Query("isLogin") final boolean isLogin,
			@Query("optin") final boolean optin, Callback<PlayerActivation> callback);

	@GET("/player/changePassword")
	void changePassword(@Query("applicationId") String applicationId,
			@Query("emailId") String emailId, @Query("password") String password,
			@Query("newPassword") String newPassword, Callback<StatusWrapper> callback);

	@GET("/player/passwordReminder")
    void passwordReminder(@Query("applicationId") String applicationId,
			@Query("emailId") String emailId, Callback<StatusWrapper> callback);
	

	/**
	 * devicePNToken is sent under the query name devicePN, next to deviceKey.
	 */
	@GET("/player/setNotificationDetails")
	void setNotificationDetails(@Query("applicationId") String applicationId,
			@Query("devicePN") String devicePNToken,
			@Query("deviceKey") String deviceKey,
			Callback<StatusWrapper> callback);

	/**
	 * gender and dob pass through as plain strings; this interface imposes no format on them.
	 */
	@GET("/player/updatePersonalDetails")
	void updatePersonalDetails(@Query("applicationId") String applicationId,
			@Query("gender") String gender, @Query("dob") String dob,
			Callback<StatusWrapper> callback);
}
