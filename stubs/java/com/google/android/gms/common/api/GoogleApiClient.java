/*
 * Builder collects apis, listeners and an optional managing activity; build() rejects an empty api
 * set and, when auto-managed, calls connect(), which posts one main-thread attempt that tells
 * every ConnectionCallbacks of success or hands the availability status to every failure listener.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device-services library's GoogleApiClient (outside code: the connection to the
 * device-services app on a device). It connects to the stand-in services of this process: an
 * auto-managed client connects as soon as it is built (its activity is the one starting it) and
 * disconnects on stopAutoManage; connection results reach the listeners on the main thread.
 */
public final class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {

        private final Context context;
        private final Map<Api<?>, Object> apis = new HashMap<>();
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
        private FragmentActivity autoManageActivity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api<?> api) {
            apis.put(api, null);
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            if (options == null) {
                throw new NullPointerException("Null options are not permitted for this Api");
            }
            apis.put(api, options);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener unresolvedListener) {
            if (activity == null) {
                throw new NullPointerException("Null activity is not permitted.");
            }
            autoManageActivity = activity;
            if (unresolvedListener != null) {
                failedListeners.add(unresolvedListener);
            }
            return this;
        }

        public GoogleApiClient build() {
            if (apis.isEmpty()) {
                throw new IllegalArgumentException("must call addApi() to add at least one API");
            }
            final GoogleApiClient client = new GoogleApiClient(this);
            if (autoManageActivity != null) {
                client.connect();
            }
            return client;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final Map<Api<?>, Object> apis;
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private FragmentActivity autoManageActivity;
    private boolean connecting;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        context = builder.context.getApplicationContext();
        apis = Collections.unmodifiableMap(new HashMap<>(builder.apis));
        connectionCallbacks = new ArrayList<>(builder.connectionCallbacks);
        failedListeners = new ArrayList<>(builder.failedListeners);
        autoManageActivity = builder.autoManageActivity;
    }

    public boolean isConnected() {
        return connected;
    }

    public Context getContext() {
        return context;
    }

    /**
     * @return whether the client is connected and was built with the given api.
     */
    public boolean hasConnectedApi(Api<?> api) {
        return connected && apis.containsKey(api);
    }

    /**
     * Stand-in plumbing: the options the client was built with for the given api, or null.
     */
    @SuppressWarnings("unchecked")
    public <O> O getApiOptions(Api<O> api) {
        return (O) apis.get(api);
    }

    /**
     * Ends the auto-management by the given activity and disconnects; any other activity is
     * ignored.
     */
    public void stopAutoManage(FragmentActivity activity) {
        if (activity != null && activity == autoManageActivity) {
            autoManageActivity = null;
            disconnect();
        }
    }

    /**
     * connect() and disconnect() are private in this stub, so only build() of an auto-managed
     * client ever connects and only stopAutoManage disconnects; in the public library both methods
     * are public and the app can call them itself.
     */
    private void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A disconnect before this ran cancels the attempt.
                if (!connecting) {
                    return;
                }
                connecting = false;
                final int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
                if (status == ConnectionResult.SUCCESS) {
                    connected = true;
                    for (ConnectionCallbacks callbacks : new ArrayList<>(connectionCallbacks)) {
                        callbacks.onConnected(null);
                    }
                } else {
                    final ConnectionResult result = new ConnectionResult(status);
                    for (OnConnectionFailedListener listener : new ArrayList<>(failedListeners)) {
                        listener.onConnectionFailed(result);
                    }
                }
            }
        });
    }

    private void disconnect() {
        connecting = false;
        connected = false;
    }
}
