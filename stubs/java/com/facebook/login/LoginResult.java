package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Stand-in for the social network SDK's LoginResult (outside code): what a successful login
 * yields.
 */
public final class LoginResult {

    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
