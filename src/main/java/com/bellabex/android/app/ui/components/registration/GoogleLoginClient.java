/*
 * Keeps one static instance wrapping a GoogleApiClient configured for Google sign-in with email
 * and an ID token. autoManagedInstance always replaces that instance with one bound to an
 * activity's lifecycle. getInstance reuses the current instance and builds an unmanaged client
 * only when none exists or the client was torn down. tearDownAutoManged nulls the wrapped client,
 * which makes the next getInstance call rebuild it.
 */
package com.bellabex.android.app.ui.components.registration;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.bellabex.android.app.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public class GoogleLoginClient {

    private static GoogleLoginClient instance;
    private GoogleApiClient googleApiClient;
    /**
     * Set only on the auto-managed path; null marks an unmanaged client, which tearDownAutoManged
     * simply drops.
     */
    private FragmentActivity autoMangedFragmentActivity;

    private GoogleLoginClient() {
    }

    /**
     * Replaces any existing instance, so an earlier holder keeps a wrapper that is no longer the
     * shared one.
     */
    public static GoogleLoginClient autoManagedInstance(FragmentActivity activity, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        instance = new GoogleLoginClient();
        instance.configureGoogleApiClient(activity, onConnectionFailedListener);
        return instance;
    }

    /**
     * Builds a client without auto-management only when no instance exists yet or its client
     * was torn down.
     */
    public static GoogleLoginClient getInstance(Context context) {
        if (instance == null || instance.googleApiClient == null) {
            instance = new GoogleLoginClient();
            instance.configureGoogleApiClient(context);
        }
        return instance;
    }

    public Intent getSignInIntent(){
        return Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
    }

    public void signOutThenTearDown(){
        // Only a connected client is signed out; otherwise nothing happens, and no teardown takes
        // place either.
        if(googleApiClient != null && googleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(@NonNull Status status) {
                    // Teardown waits for the sign-out result instead of running straight after the
                    // request.
                    tearDownAutoManged();
                }
            });
        }
    }

    public void tearDownAutoManged() {
        if (autoMangedFragmentActivity != null) {
            // stopAutoManage detaches the client from the activity's lifecycle before the
            // reference is dropped.
            googleApiClient.stopAutoManage(autoMangedFragmentActivity);
        }
        googleApiClient = null;
    }

    private void configureGoogleApiClient(FragmentActivity activity, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        autoMangedFragmentActivity = activity;
        this.googleApiClient = getApiBuilder(activity)
                .enableAutoManage(activity, onConnectionFailedListener)
                .build();

    }

    private void configureGoogleApiClient(Context context) {
        this.googleApiClient = getApiBuilder(context)
                .build();
    }

    @NonNull
    private GoogleApiClient.Builder getApiBuilder(Context context) {
        return new GoogleApiClient.Builder(context)
                .addApi(Auth.GOOGLE_SIGN_IN_API, buildGoogleSignInOptions(context));
    }

    @NonNull
    private GoogleSignInOptions buildGoogleSignInOptions(Context context) {
        return new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(context.getString(R.string.sign_in_google))
                .build();
    }

}
