package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.SecureRandom;

/**
 * Stand-in for the device-services library's sign-in api (outside code: account sign-in through the
 * device-services app). No real sign-in happens: the account is the one of this installation (an id
 * made once and kept in shared preferences), and its id token is an unsigned JWT
 * ({"alg":"none"}) whose claims are sub = account id, aud = the server client id the options
 * asked for, scope = the requested scopes and iat/exp. The sign-in intent carries the account; the
 * result is read from the intent that comes back, or, when that carries none, from the sign-in
 * the last intent started (the account screen finished with this installation's account).
 */
public final class GoogleSignInApi {

    private static final String TAG = "SignInStandIn";
    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private static final String EXTRA_ACCOUNT_ID = "com.google.android.gms.auth.EXTRA_ACCOUNT_ID";
    private static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.EXTRA_ID_TOKEN";
    private static final String PREFS = "com.google.android.gms.signin.stand_in";
    private static final String KEY_ACCOUNT_ID = "account_id";
    private static final long TOKEN_LIFETIME_SECONDS = 3600;
    /** Status codes of the original: SUCCESS and SIGN_IN_REQUIRED. */
    private static final int STATUS_SUCCESS = 0;
    private static final int STATUS_SIGN_IN_REQUIRED = 4;

    private static final SecureRandom RANDOM = new SecureRandom();

    private GoogleSignInAccount pendingSignIn;

    public GoogleSignInApi() {
    }

    /**
     * Starts a sign-in with the client's options. The client must have been built with
     * Auth.GOOGLE_SIGN_IN_API.
     */
    public Intent getSignInIntent(GoogleApiClient client) {
        final GoogleSignInOptions options = client.getApiOptions(Auth.GOOGLE_SIGN_IN_API);
        if (options == null) {
            throw new IllegalStateException("GoogleApiClient is not configured to use Auth.GOOGLE_SIGN_IN_API");
        }
        final Context context = client.getContext();
        final String accountId = getInstallationAccountId(context);
        final GoogleSignInAccount account = new GoogleSignInAccount(accountId,
                options.getServerClientId() == null ? null : buildIdToken(accountId, options));
        synchronized (this) {
            pendingSignIn = account;
        }
        final Intent intent = new Intent(ACTION_SIGN_IN);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_ACCOUNT_ID, account.getId());
        intent.putExtra(EXTRA_ID_TOKEN, account.getIdToken());
        return intent;
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        GoogleSignInAccount account = null;
        if (data != null && data.hasExtra(EXTRA_ACCOUNT_ID)) {
            account = new GoogleSignInAccount(data.getStringExtra(EXTRA_ACCOUNT_ID),
                    data.getStringExtra(EXTRA_ID_TOKEN));
        }
        synchronized (this) {
            if (account == null) {
                account = pendingSignIn;
            }
            pendingSignIn = null;
        }
        if (account == null) {
            return new GoogleSignInResult(null, new Status(STATUS_SIGN_IN_REQUIRED));
        }
        return new GoogleSignInResult(account, new Status(STATUS_SUCCESS));
    }

    /**
     * Forgets a sign-in still in progress; the result reaches the callback on the main thread.
     */
    public PendingResult<Status> signOut(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        synchronized (this) {
            pendingSignIn = null;
        }
        Log.i(TAG, "Signed out");
        return new PendingResult<>(new Status(STATUS_SUCCESS));
    }

    /**
     * A 21-digit numeric id, made on first use and kept for this installation.
     */
    private static synchronized String getInstallationAccountId(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ACCOUNT_ID, null);
        if (TextUtils.isEmpty(id)) {
            final StringBuilder sb = new StringBuilder("1");
            while (sb.length() < 21) {
                sb.append(RANDOM.nextInt(10));
            }
            id = sb.toString();
            prefs.edit().putString(KEY_ACCOUNT_ID, id).commit();
        }
        return id;
    }

    private static String buildIdToken(String accountId, GoogleSignInOptions options) {
        final long now = System.currentTimeMillis() / 1000;
        try {
            final JSONObject header = new JSONObject().put("alg", "none").put("typ", "JWT");
            final JSONObject claims = new JSONObject()
                    .put("sub", accountId)
                    .put("aud", options.getServerClientId())
                    .put("scope", TextUtils.join(" ", options.getScopes()))
                    .put("iat", now)
                    .put("exp", now + TOKEN_LIFETIME_SECONDS);
            return base64Url(header.toString()) + "." + base64Url(claims.toString()) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64Url(String text) {
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
