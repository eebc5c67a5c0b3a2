/*
 * Retrofit interface for the search backend: both calls POST a Gson-serialized body with a
 * versioned Accept header, return void and deliver the parsed reply to the given Callback later.
 */
package com.bellabex.android.app.data.api.ulab;

import com.bellabex.android.app.data.api.ulab.models.OAuth2Request;
import com.bellabex.android.app.data.api.ulab.models.OAuth2Response;
import com.bellabex.android.app.data.api.ulab.models.SearchRequest;
import com.bellabex.android.app.data.api.ulab.models.SearchResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;

public interface UlabApi {

    @Headers("Accept: application/vnd.ulab.v0+json")
    @POST("/oauth2")
    void oauth2(
            @Body OAuth2Request oAuth2Request,
            Callback<OAuth2Response> cb
    );

    /**
     * The caller passes the Authorization value as one complete string, so any scheme prefix must
     * already be part of it.
     */
    @Headers("Accept: application/vnd.ulab.v0+json")
    @POST("/mobile/search")
    void search(
            @Body SearchRequest searchRequest,
            @Header("Authorization") String authorizationHeader,
            Callback<SearchResponse> cb
    );
}
