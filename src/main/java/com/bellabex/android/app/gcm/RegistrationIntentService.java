/*
 * Fetches a GCM registration token for this app instance and sends it to the SDK player service as
 * notification details. IntentService runs onHandleIntent on a worker thread, which the blocking
 * token request needs. Nothing happens unless the SDK reports the READY state. Failures are only
 * logged or printed.
 */
package com.bellabex.android.app.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.bellabex.android.app.R;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitErrorCallback;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.services.player.CiniKitPlayerService;
import com.bellabex.android.core.statekeeper.SdkState;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (BellabexSdk.getCurrentState().equals(SdkState.READY)) {
            InstanceID instanceID = InstanceID.getInstance(this);
            try {

                // The sender id comes from string resources and the scope is "GCM". This call may
                // block on the network and throws IOException on failure, which skips the upload.
                String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    "GCM", null);

                CiniKitPlayerService service =
                    (CiniKitPlayerService) BellabexSdk.getService(Service.PLAYER);

                Log.i("gcm", "onTokenRefresh");

                // The outcome is reported only through logcat; nothing is returned to whoever
                // started this service.
                service.setNotificationDetails("GCM", token, new CiniKitErrorCallback() {
                    @Override
                    public void onFailure(BellabexError error) {
                        Log.i("gcm", error.toString());
                    }

                    @Override
                    public void onSuccess() {
                        Log.i("gcm", "success");
                    }
                });

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
