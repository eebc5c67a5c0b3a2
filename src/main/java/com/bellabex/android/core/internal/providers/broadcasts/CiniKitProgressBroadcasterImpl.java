/*
 * Reports data-loading progress, failure and success as local broadcasts sent through
 * CiniKitLocalBroadcastManager. init records the expected step count and resets the counters, so
 * it belongs before the first progress report. Each broadcastProgress call with madeProgress true
 * lowers the remaining count. Every broadcastProgress call sends the tag, the completed count, the
 * total and the error count. A failure broadcast carries the message string, and a success
 * broadcast carries no extras.
 */
package com.bellabex.android.core.internal.providers.broadcasts;

import android.content.Context;
import android.content.Intent;

import com.bellabex.android.core.utils.SdkLog;

import java.util.concurrent.atomic.AtomicInteger;

public final class CiniKitProgressBroadcasterImpl implements CiniKitProgressBroadcaster {

    /**
     * Logging switch; while it is false, log drops every message.
     */
    private static final boolean REPORT = false;
    private final Context mContext;
    private int mInitialSize;
    /**
     * Counts steps still outstanding; init sets it to the total, and each successful step
     * decrements it atomically.
     */
    private AtomicInteger mProgress;
    private AtomicInteger mErrors;

    public CiniKitProgressBroadcasterImpl(final Context context) {
        this.mContext = context;
        mInitialSize = 0;
        mProgress = new AtomicInteger(0);
        mErrors = new AtomicInteger(0);
    }

    @Override
    public void broadcastFailure(final String s) {

        log("Broadcasting failure " + s);

        final Intent i = new Intent("com.bellabex.android.result_data_loading_failed");
        i.putExtra("com.bellabex.android.extra_string_1", s);

        CiniKitLocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
    }


    @Override
    public void broadcastProgress(final String tag, final boolean madeProgress) {

        if (madeProgress) {
            final int returnedSize = mProgress.decrementAndGet();
            log(tag + " / Atomic Size is at " + returnedSize + "/" + mInitialSize + " and errors are at " + mErrors);

            //Finished successfully
            log("Finished successfully. Calling back with a list size " + mProgress);
        }

        // The completed count is the total minus what remains. For example, after init(5) and two
        // calls with madeProgress true, 3 remain and progress is 2. A call with madeProgress false
        // re-sends the current figures unchanged.
        final int progress = mInitialSize - mProgress.get();

        final Intent i = new Intent("com.bellabex.android.broadcast_progress");
        i.putExtra("com.bellabex.android.extra_string_1", "Loading (" + tag + ")");
        i.putExtra("com.bellabex.android.extra_int_1", progress);
        i.putExtra("com.bellabex.android.extra_int_2", mInitialSize);
        // The error count is sent as the third int extra; init resets it to zero.
        i.putExtra("com.bellabex.android.extra_int_3", mErrors.get());

        CiniKitLocalBroadcastManager.getInstance(mContext).sendBroadcast(i);


    }

    @Override
    public void broadcastSuccess() {

        log("Broadcasting success");

        final Intent i = new Intent("com.bellabex.android.result_data_loading_complete");
        CiniKitLocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
    }

    @Override
    public void init(int size) {
        mInitialSize = size;
        // New counter objects replace the old ones, so a new run starts with size remaining and
        // zero errors.
        mProgress = new AtomicInteger(mInitialSize);
        mErrors = new AtomicInteger(0);

        log("Broadcaster initialised with "+mInitialSize+" / "+mProgress+" / "+mErrors);

    }


    private static void log(String s) {
        if (REPORT) {
            SdkLog.d(s);
        }
    }
}
