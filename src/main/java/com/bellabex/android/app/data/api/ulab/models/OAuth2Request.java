package com.bellabex.android.app.data.api.ulab.models;

import com.google.gson.annotations.SerializedName;

/**
 * Request model to obtain an access token for the search. The app asks for a client token, so the
 * grant type is fixed and nothing comes from the caller.
 */
public class OAuth2Request {

    @SerializedName("grant_type")
    private final String grantType;

    public OAuth2Request() {
        this.grantType = "client_credentials";
    }
}
