/*
 * Turns a Retrofit failure into an SDK debug event chosen by the error kind and posted through
 * BellabexSdk.addEvent. The network, conversion and HTTP kinds only post their event and return.
 * The unexpected kind posts its event and then throws, which stops the caller's own failure
 * handling.
 */
package com.bellabex.android.core.internal.providers.loaders.utils;

import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.event.events.CiniKitDebugEvent;

import retrofit.RetrofitError;

public final class NetworkErrorHelper {


    private NetworkErrorHelper() {
    }

    public static void processError(RetrofitError error) {
        switch (error.getKind()) {
            case NETWORK:
                BellabexSdk.addEvent(new CiniKitDebugEvent("Network error while communicating to the server"));
                break;
            case CONVERSION:
                BellabexSdk.addEvent(new CiniKitDebugEvent("An exception was thrown while (de)serializing a body"));
                break;
            case HTTP:
                BellabexSdk.addEvent(new CiniKitDebugEvent("A non-200 HTTP status code was received from the server"));
                break;
            case UNEXPECTED:
                BellabexSdk.addEvent(new CiniKitDebugEvent("An internal error occurred while attempting to execute a request"));
                // InternalError is an Error, not an Exception, so catch (Exception) blocks in
                // callers do not stop it.
                throw new InternalError("Internal application error");
        }
    }
}
