package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the social network SDK's LoginManager (outside code: login through the social
 * network's app or web page). No real login happens: the user is the one of this installation (a
 * numeric id made once and kept in shared preferences) and each login issues a new random token.
 * The login screen is started for a result with the SDK's request code; when that result comes
 * back through CallbackManager.onActivityResult, RESULT_OK yields a LoginResult (the token is read
 * from the returned intent, or, when that carries none, is the one this login started with),
 * RESULT_CANCELED a cancel, anything else an error.
 */
public class LoginManager {

    private static final String TAG = "LoginStandIn";
    /** The SDK's own request code for its login screen. */
    private static final int LOGIN_REQUEST_CODE = 0xface;
    private static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    private static final String EXTRA_USER_ID = "com.facebook.login.EXTRA_USER_ID";
    private static final String EXTRA_TOKEN = "com.facebook.login.EXTRA_TOKEN";
    private static final String EXTRA_PERMISSIONS = "com.facebook.login.EXTRA_PERMISSIONS";
    private static final String PREFS = "com.facebook.login.stand_in";
    private static final String KEY_USER_ID = "user_id";

    private static final SecureRandom RANDOM = new SecureRandom();
    private static LoginManager instance;

    private AccessToken pendingLogin;

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                return onLoginResult(resultCode, data, callback);
            }
        });
    }

    /**
     * Starts the login screen from the fragment, asking for read permissions only.
     */
    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        if (!FacebookSdk.isInitialized()) {
            throw new FacebookException(
                    "The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
        for (String permission : permissions) {
            if (isPublishPermission(permission)) {
                throw new FacebookException(String.format(
                        "Cannot pass a publish or manage permission (%s) to a request for read authorization",
                        permission));
            }
        }
        final Context context = fragment.getActivity();
        if (context == null) {
            throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
        }
        final AccessToken token = new AccessToken(newToken(), getInstallationUserId(context));
        synchronized (this) {
            pendingLogin = token;
        }
        final Intent intent = new Intent(ACTION_LOGIN);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_USER_ID, token.getUserId());
        intent.putExtra(EXTRA_TOKEN, token.getToken());
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        fragment.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    /**
     * Forgets a login still in progress.
     */
    public void logOut() {
        synchronized (this) {
            pendingLogin = null;
        }
        Log.i(TAG, "Logged out");
    }

    private boolean onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        final AccessToken started;
        synchronized (this) {
            started = pendingLogin;
            pendingLogin = null;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (resultCode != Activity.RESULT_OK) {
            callback.onError(new FacebookException("Unexpected login result code " + resultCode));
        } else {
            AccessToken token = started;
            if (data != null && data.hasExtra(EXTRA_TOKEN) && data.hasExtra(EXTRA_USER_ID)) {
                token = new AccessToken(data.getStringExtra(EXTRA_TOKEN), data.getStringExtra(EXTRA_USER_ID));
            }
            if (token == null) {
                callback.onError(new FacebookException("No login in progress"));
            } else {
                callback.onSuccess(new LoginResult(token));
            }
        }
        return true;
    }

    private static boolean isPublishPermission(String permission) {
        return permission != null && (permission.startsWith("publish") || permission.startsWith("manage")
                || "ads_management".equals(permission) || "create_event".equals(permission)
                || "rsvp_event".equals(permission));
    }

    /**
     * A 15-digit numeric id, made on first use and kept for this installation.
     */
    private static synchronized String getInstallationUserId(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_USER_ID, null);
        if (TextUtils.isEmpty(id)) {
            final StringBuilder sb = new StringBuilder("1");
            while (sb.length() < 15) {
                sb.append(RANDOM.nextInt(10));
            }
            id = sb.toString();
            prefs.edit().putString(KEY_USER_ID, id).commit();
        }
        return id;
    }

    private static String newToken() {
        final byte[] random = new byte[48];
        RANDOM.nextBytes(random);
        return Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
