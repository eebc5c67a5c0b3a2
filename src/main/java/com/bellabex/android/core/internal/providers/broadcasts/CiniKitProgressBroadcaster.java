/*
 * Contract for reporting a loading run's progress, failure and success; init sets how many steps
 * are expected.
 */
package com.bellabex.android.core.internal.providers.broadcasts;

public interface CiniKitProgressBroadcaster {

    void broadcastSuccess();

    void broadcastFailure(String s);

    void init(int size);

    void broadcastProgress(String tag, boolean madeProgress);
}
