package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the device-services library's push listener service (outside code: the play
 * services app delivers push messages to it). A push message is an intent with the action
 * "com.google.android.c2dm.intent.RECEIVE" whose extras are the message data plus "from" (the
 * sender). Each one is handed to onMessageReceived on a worker thread, one at a time; the service
 * stops itself once the last started message has been handled.
 */
public abstract class GcmListenerService extends Service {

    private static final String TAG = "GcmListenerService";
    private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_MESSAGE_TYPE = "message_type";
    private static final String MESSAGE_TYPE_GCM = "gcm";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object lock = new Object();
    private int runningTasks;
    private int lastStartId;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        synchronized (lock) {
            lastStartId = startId;
            runningTasks++;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    handleIntent(intent);
                } finally {
                    finishTask();
                }
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    /**
     * Called on a worker thread for every push message; from is the sender, data the message.
     */
    public void onMessageReceived(String from, Bundle data) {
    }

    private void handleIntent(Intent intent) {
        if (intent == null || !ACTION_RECEIVE.equals(intent.getAction())) {
            Log.w(TAG, "Unknown intent: " + intent);
            return;
        }
        final String messageType = intent.getStringExtra(EXTRA_MESSAGE_TYPE);
        if (messageType != null && !MESSAGE_TYPE_GCM.equals(messageType)) {
            Log.w(TAG, "Unhandled message type: " + messageType);
            return;
        }
        final Bundle data = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        final String from = data.getString(EXTRA_FROM);
        data.remove(EXTRA_FROM);
        data.remove(EXTRA_MESSAGE_TYPE);
        onMessageReceived(from, data);
    }

    private void finishTask() {
        final int stopId;
        synchronized (lock) {
            runningTasks--;
            if (runningTasks > 0) {
                return;
            }
            stopId = lastStartId;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                stopSelfResult(stopId);
            }
        });
    }
}
