/*
 * Declares Retrofit GET endpoints. Each argument is sent as the named query parameter, and the
 * reply is converted into the returned model, so each call blocks its thread until the response
 * arrives or Retrofit throws.
 */
package com.bellabex.android.app.data.api.bellabex;

import com.bellabex.android.app.data.api.bellabex.models.BookingLinkResponse;
import com.bellabex.android.app.data.api.bellabex.models.FavoriteResponse;
import com.bellabex.android.app.data.api.bellabex.models.LoginResponse;
import com.bellabex.android.app.data.api.bellabex.models.StatusResponse;

import retrofit.http.GET;
import retrofit.http.Query;

/**
 * The app's own API: favourites, booking links and social logins. Calls are synchronous.
 */
public interface BellabexApi {

    @GET("/app/bookingLink")
    BookingLinkResponse getBookingLink(
            @Query("locale") String locale,
            @Query("showTimeId") String showTimeId,
            @Query("movieId") String movieId
    );

    /**
     * Shares its name with the status call below and differs only in parameters; this one takes
     * just the application id.
     */
    @GET("/app/favorites")
    FavoriteResponse favorite(@Query("applicationId") String applicationId);

    /**
     * Sets one movie's favourite state; the boolean goes into the query as the text "true" or
     * "false".
     */
    @GET("/app/favorite")
    StatusResponse favorite(
            @Query("locale") String locale,
            @Query("applicationId") String applicationId,
            @Query("movieId") String movieId,
            @Query("status") boolean status
    );

    @GET("/app/login/facebook")
    LoginResponse loginWithFacebook(
            @Query("applicationId") String applicationId,
            @Query("fbUserId") String fbUserId,
            @Query("fbToken") String fbToken
    );

    @GET("/app/login/google")
    LoginResponse loginWithGoogle(
            @Query("applicationId") String applicationId,
            @Query("googleToken") String googleToken
    );
}
