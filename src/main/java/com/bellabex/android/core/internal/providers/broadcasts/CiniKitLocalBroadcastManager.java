package com.bellabex.android.core.internal.providers.broadcasts;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Sends the SDK's broadcasts inside the app's own process only, through the support library's
 * LocalBroadcastManager; receivers register with LocalBroadcastManager for the same context.
 */
public final class CiniKitLocalBroadcastManager {

    private static final Object LOCK = new Object();
    private static CiniKitLocalBroadcastManager sInstance;

    private final LocalBroadcastManager mManager;

    private CiniKitLocalBroadcastManager(final Context context) {
        mManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    /**
     * The process-wide instance; the first call's application context is the one kept.
     */
    public static CiniKitLocalBroadcastManager getInstance(final Context context) {
        synchronized (LOCK) {
            if (sInstance == null) {
                sInstance = new CiniKitLocalBroadcastManager(context);
            }
            return sInstance;
        }
    }

    /**
     * @return true when at least one registered receiver matches the intent
     */
    public boolean sendBroadcast(final Intent intent) {
        return mManager.sendBroadcast(intent);
    }
}
