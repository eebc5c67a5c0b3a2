package com.bellabex.android.app.data.api.ulab.models;

import com.google.gson.annotations.SerializedName;

/**
 * Response model of the token request. The token is sent back as "Bearer &lt;token&gt;" in the
 * Authorization header of the search.
 */
public class OAuth2Response {

    @SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
