package com.google.android.gms.common.api;

/**
 * Stand-in for the device-services library's ResultCallback (outside code): receives the result of
 * a PendingResult on the main thread.
 */
public interface ResultCallback<R> {

    void onResult(R result);
}
