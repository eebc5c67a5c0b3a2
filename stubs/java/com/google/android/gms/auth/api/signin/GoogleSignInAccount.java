package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for the device-services library's GoogleSignInAccount (outside code): the signed-in
 * account's id and the id token issued for the app's server.
 */
public final class GoogleSignInAccount {

    private final String id;
    private final String idToken;

    GoogleSignInAccount(String id, String idToken) {
        this.id = id;
        this.idToken = idToken;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }
}
